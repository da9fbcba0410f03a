/*
 * Describes the six remote calls of the monitor interface for the armi dispatcher. Each MethodInfo
 * pairs a numeric id and a name with callbacks that forward to a MonitorSkeleton, and the nested
 * per-method classes list argument names and their positions. The skeleton uses the InArg and
 * OutArg name arrays as packet scopes and the ID constants as indices within them. Methods holds
 * the MethodInfo objects in id order, and getMethodInfo builds a name lookup over that array on
 * first use.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.HashMap;
import java.util.Map;

public final class MonitorIds
{
  public static final class Method
  {
    public static final class Info
    {
      /**
       * The id given to each MethodInfo equals its position in Methods, which
       * MonitorSkeleton.getMethodInfo(int) relies on by indexing the array directly; heartbeat is
       * 0 and GetLastMessages is 5.
       */
      public final static MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" )
      {
        // Five of the six entries leave notify empty and route through invoke, which also gets a
        // packet inserter for the reply; the skeleton arrives typed as ISkeletonObject and is cast
        // to MonitorSkeleton.
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
          ((MonitorSkeleton)skel).heartbeatInvoke( pe, pi );
        }
      };
     
      public final static MethodInfo getVersion = new MethodInfo( 1, "getVersion" )
      {
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
          ((MonitorSkeleton)skel).getVersionInvoke( pe, pi );
        }
      };
     
      public final static MethodInfo GetServerStatistics = new MethodInfo( 2, "GetServerStatistics" )
      {
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
          ((MonitorSkeleton)skel).GetServerStatisticsInvoke( pe, pi );
        }
      };
     
      /**
       * ResetCounters is the exception: notify forwards to ResetCountersNotify, which gets no
       * inserter, and invoke is empty, so this call writes no reply.
       */
      public final static MethodInfo ResetCounters = new MethodInfo( 3, "ResetCounters" )
      {
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
          ((MonitorSkeleton)skel).ResetCountersNotify( pe );
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
        }
      };
     
      public final static MethodInfo GetStartupTime = new MethodInfo( 4, "GetStartupTime" )
      {
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
          ((MonitorSkeleton)skel).GetStartupTimeInvoke( pe, pi );
        }
      };
     
      public final static MethodInfo GetLastMessages = new MethodInfo( 5, "GetLastMessages" )
      {
        public void notify( ISkeletonObject skel, IPacketExtractor pe )
        {
        }

        public void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
        {
          ((MonitorSkeleton)skel).GetLastMessagesInvoke( pe, pi );
        }
      };
     
    }
    public static final class heartbeat
    {
      public static final class InArg
      {
        /**
         * Empty name arrays still serve as scopes, because the skeleton enters and leaves them
         * even when no arguments are read or written.
         */
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
      public static final class OutArg
      {
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
    }
    public static final class getVersion
    {
      public static final class InArg
      {
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
      public static final class OutArg
      {
        /**
         * Every method that returns a value names its result returnValue at index 0 in its OutArg
         * scope.
         */
        public final static String[] Names = new String[] { "returnValue" };
        public static final class ID
        {
          public final static int returnValue = 0;
        }
      }
    }
    public static final class GetServerStatistics
    {
      public static final class InArg
      {
        /**
         * The ID values below are positions in this Names array; getHistory at 3 is the fourth
         * flag extracted by GetServerStatisticsInvoke.
         */
        public final static String[] Names = new String[] { "getLicenses", "getProfiles", "getClients", "getHistory" };
        public static final class ID
        {
          public final static int getLicenses = 0;
          public final static int getProfiles = 1;
          public final static int getClients = 2;
          public final static int getHistory = 3;
        }
      }
      public static final class OutArg
      {
        public final static String[] Names = new String[] { "returnValue" };
        public static final class ID
        {
          public final static int returnValue = 0;
        }
      }
    }
    public static final class ResetCounters
    {
      public static final class InArg
      {
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
      public static final class OutArg
      {
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
    }
    public static final class GetStartupTime
    {
      public static final class InArg
      {
        public final static String[] Names = new String[] {  };
        public static final class ID
        {
        }
      }
      public static final class OutArg
      {
        public final static String[] Names = new String[] { "returnValue" };
        public static final class ID
        {
          public final static int returnValue = 0;
        }
      }
    }
    public static final class GetLastMessages
    {
      public static final class InArg
      {
        /**
         * numMessages sits at 0 and notOlderThan at 1, which is the order in which they are
         * extracted and passed to GetLastMessages.
         */
        public final static String[] Names = new String[] { "numMessages", "notOlderThan" };
        public static final class ID
        {
          public final static int numMessages = 0;
          public final static int notOlderThan = 1;
        }
      }
      public static final class OutArg
      {
        public final static String[] Names = new String[] { "returnValue" };
        public static final class ID
        {
          public final static int returnValue = 0;
        }
      }
    }
  }
  /**
   * The order must match the ids 0 to 5 given above; reordering this array without renumbering
   * would make a lookup by id reach the wrong method.
   */
  public final static MethodInfo Methods[] =
  {
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.GetServerStatistics,
    Method.Info.ResetCounters,
    Method.Info.GetStartupTime,
    Method.Info.GetLastMessages
  };

  /**
   * Built lazily on the first getMethodInfo call and only read afterwards.
   */
  private static Map<String,MethodInfo> mapName2MethodInfo = null;
  /**
   * Synchronized so that concurrent first callers build the map once. For example, "ResetCounters"
   * yields the entry with id 3, while a name not in Methods, such as "resetCounters", yields null
   * because HashMap keys are case sensitive.
   */
  public static synchronized final MethodInfo getMethodInfo( String methodName )
  {
    if ( mapName2MethodInfo == null )
    {
      mapName2MethodInfo = new HashMap<String,MethodInfo>();
      for( int i=0; i<Methods.length; ++i )
      {
        MethodInfo m = Methods[i];
        mapName2MethodInfo.put( m.getName(), m );
      }
    }
    return mapName2MethodInfo.get( methodName );
  }
}
