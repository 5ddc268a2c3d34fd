/*
 * Points the shared database pool at a local MySQL instance, switching to a second port when no
 * connection can be borrowed. It then runs the VAT update that skips gas articles and shows a
 * dialog saying whether it committed.
 */
import java.sql.Connection;

import javax.swing.JOptionPane;

public class Main
{

	public static void main(String[] args) throws Exception 
	{
		Constants.localDatabase = new NewConnections( "jdbc:mysql://localhost:3306/vertico2014?user=root&password=YOUR_DB_PASSWORD&useUnicode=true&characterEncoding=cp1251&useSSL=false");
		Connection probe = Constants.localDatabase.getConnectionFromPool();
		// A null probe is taken to mean the first port is not reachable, so the pool is rebuilt on
		// the alternate port.
		if (probe==null)
		{
			Constants.localDatabase = new NewConnections( "jdbc:mysql://localhost:3307/vertico2014?user=root&password=YOUR_DB_PASSWORD&useUnicode=true&characterEncoding=cp1251&useSSL=false");
		}
		Constants.localDatabase.returnConnectionToPool(probe);
		
		VatServiceNew vatService = new VatServiceNew();
		boolean success = vatService.updateProductsWithoutGas();
		
		if (success)
		{
			JOptionPane.showMessageDialog(null, "PROMENITE SE IZVRSENI !!!", "", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(null, "PROMENITE NE SE IZVRSENI !!!", "", JOptionPane.WARNING_MESSAGE);
		}
	}

}
