import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;

/**
 * A small JDBC connection pool for one URL: returned connections are handed out again, and a new
 * one is opened with DriverManager when none is free.
 */
public class NewConnections
{
	private final String url;
	private final ArrayDeque<Connection> freeConnections = new ArrayDeque<Connection>();

	public NewConnections(String url)
	{
		this.url = url;
	}

	/** Returns null when no connection can be had. */
	public synchronized Connection getConnectionFromPool()
	{
		Connection con = freeConnections.poll();
		if (con != null)
		{
			return con;
		}
		try
		{
			return DriverManager.getConnection(url);
		}
		catch (SQLException e)
		{
			System.err.println(e);
			return null;
		}
	}

	public synchronized void returnConnectionToPool(Connection con)
	{
		if (con != null)
		{
			freeConnections.push(con);
		}
	}
}
