package com.ixvovex.LicenseServer.connect;

import com.ixvovex.LicenseServer.IMonitor;
import com.ixvovex.LicenseServer.MonitorStub;
import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.IConfig;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IObjectRegister;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LicenseServerMonitor
{
	private ICore m_Core;							// ARMI Core object
	private IObjectRegister m_Registrar;			// ARMI Registrar for the service we want to use
	private IMonitor m_Monitor;								// ARMI stub for interacting with the service
	private String m_ConnectedHostname;				// Host where the license server runs that we connected to
	private int m_ConnectedPort;					// Port on which the license server listens
	
	public LicenseServerMonitor(){}
		
	public Boolean Connect(String sMonitorHostname, int nMonitorPort, int nConnectTimeout)
				throws UserException
	{
		// Check for all kinds of situations that are not allowed
		if(m_Monitor != null)
		{
			IRemoteObject ro = ((MonitorStub)m_Monitor).getRemoteObject();
			if(!ro.getConnection().isOpen())
			{
				/*
				 * Previous connection was lost somehow.
				 * Disconnect and start all over again
				 */
				Disconnect();
				// Disconnect clears m_Monitor, so this call takes the fresh-connection path and
				// recurses only once.
				return Connect(sMonitorHostname, nMonitorPort, nConnectTimeout);
			}
			
			// A second connection to a different host or port is refused; the caller must
			// Disconnect first. Host names compare case-insensitively.
			if( !m_ConnectedHostname.equalsIgnoreCase(sMonitorHostname)|| (m_ConnectedPort != nMonitorPort) )
				throw new UserException(1, "Already connected to " + m_ConnectedHostname +
			 		":" + m_ConnectedPort + ".");
			
			// We are already connected to the host which we wanted to connect to,
			// just return success.
			return true;
		}

		// Create a config, applying the connect timeout if one was given.
		IConfig config = ARMI.createStandardConfig();
		// Zero or a negative value keeps the standard config's timeout.
		if (nConnectTimeout > 0)
			config.setConnectTimeout(nConnectTimeout);
		
		// Now create the ARMI Core instance using the default ResourceResolver and the config.
		m_Core = ARMI.createInstance(ARMI.createDefaultResourceResolver(), config );

		if( sMonitorHostname.isEmpty() )
			sMonitorHostname = "localhost";
		
		try {
			String sHostURL = "tcp://" + sMonitorHostname + ":" + nMonitorPort;

			m_Registrar = m_Core.getRemoteObjectRegister(sHostURL);			// Connect to the Registrar
		} catch (RuntimeException e) {
			Disconnect();
		} catch (TimeOutException e) {
			Disconnect();
		}

		// Both catches leave m_Registrar null via Disconnect, so every registrar failure ends at
		// this one message.
		if (m_Registrar == null)
			throw new UserException(1, "Could not connect to an IXVOVEX License Server on " + sMonitorHostname + " and port "
										+ nMonitorPort + ".\n" +
									"Please check the following:\n" +
									"- Is an IXVOVEX License Server running on host " + sMonitorHostname + "?\n" +
									"- Is it configured to use port number " + (nMonitorPort -1)+ " for the logon/logoff connections "
									+ "(and thus " + (nMonitorPort) + " for the monitoring interface)?\n" +
									"- Is the version of the license server at least 4.0?");
		
		// Remote object for the monitoring service.
		IRemoteObject remoteObject = null;

		try {
			remoteObject = m_Registrar.lookupRemoteObject("LicenseServiceMonitor");
		} catch (TimeOutException e) {
			Disconnect();
			throw new UserException(1, "Connection succeeded, but timed out while trying to get the monitoring interface from the License Server.");
		} catch (RuntimeException e) {
			Disconnect();
			throw new UserException(1, "Connection succeeded, but unable to get the monitoring interface from the License Server.");
		}

		// RemoteObject is successfully retrieved from server
		if (remoteObject != null)
			m_Monitor = IMonitor.Factory.getInstance().create(remoteObject);
		
		// Reached when the lookup returned null or the factory gave no stub; reported as false
		// rather than thrown.
		if (m_Monitor == null)
		{
			Disconnect();
			return false;
		}
		
		// The name stored is the one after the empty-to-localhost substitution, so a later call
		// must pass localhost, not an empty name, to match.
		m_ConnectedHostname = sMonitorHostname;
		m_ConnectedPort = nMonitorPort;
		return true;
	}
	
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable
	{
		Disconnect();
	}
	
	/**
	 * Can be called repeatedly; the core is shut down only when one exists.
	 */
	public void Disconnect()
	{
		m_Monitor = null;
		m_Registrar = null;

		if (m_Core != null)
			m_Core.shutdown();

		m_Core = null;
	}
	
	public IMonitor get_Monitor() { return m_Monitor; }
}
