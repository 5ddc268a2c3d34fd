/*
 * Sets VAT rate id 3 on articles in the shared local database, either on every row or only on rows
 * whose description matches none of the gas patterns. Both methods follow the same sequence:
 * borrow a connection from the pool held in Constants, turn off auto-commit, run one UPDATE,
 * commit and return true. Any exception triggers a rollback and leaves the result false. The
 * statement is closed and the connection returned in finally, so callers have no cleanup to do.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VatServiceNew
{
	/**
	 * Updates every article row, since there is no WHERE clause, and returns true only if both the
	 * update and the commit completed.
	 */
	public boolean updateAllProducts()
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement pStmnt=null;
		
		try
		{
			con = Constants.localDatabase
			            .getConnectionFromPool();
		
			// With auto-commit off, the update stays pending until commit, so a failure part way
			// can still be rolled back.
			con.setAutoCommit(false);
			
			String preQueryStatement = "UPDATE article set article.vat_rates_id=3 " ;
		
			pStmnt = con.prepareStatement(preQueryStatement);
			
			pStmnt.executeUpdate();

			con.commit();

			result = true;
		} 
		catch (Exception e)
		{
			// con is still null when borrowing from the pool threw, and then there is no
			// transaction to roll back.
			if (con != null)
			{
				try
				{
					System.err.print("Transaction is being rolled back");	
					con.rollback();				
				} 
				catch (SQLException excep)
				{
					System.err.print(" "+excep);
				}				
			}
		} 
		finally 
		{
			try
			{
				if (pStmnt != null)
				{
					pStmnt.close();
				}
			}
			catch (SQLException excep)
			{
				System.err.println(excep);
			}
		  	
			Constants.localDatabase
		          .returnConnectionToPool(con);
		}
		
		return result;
	}
	
	public boolean updateProductsWithoutGas()
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement pStmnt=null;
		
		try
		{
			con = Constants.localDatabase
			            .getConnectionFromPool();
		
			con.setAutoCommit(false);
			
			// skips articles whose description mentions gas (TNG, plin, gas; Latin and Cyrillic)
			String preQueryStatement = "UPDATE article set article.vat_rates_id=3 where "
									+ "\n article.description NOT LIKE '%TNG%' "
									+ "\n and article.description NOT LIKE '%ТНГ%' "
									+ "\n and article.description NOT LIKE '%plin%' "
									+ "\n and article.description NOT LIKE '%плин%' "
									+ "\n and article.description NOT LIKE '%gas%' "
									+ "\n and article.description NOT LIKE '%гас%' "
									+ "\n and article.description NOT LIKE '%TNG' "
									+ "\n and article.description NOT LIKE '%ТНГ' "
									+ "\n and article.description NOT LIKE '%plin' "
									+ "\n and article.description NOT LIKE '%плин' "
									+ "\n and article.description NOT LIKE '%gas' "
									+ "\n and article.description NOT LIKE '%гас' "
									+ "\n and article.description NOT LIKE 'TNG%' "
									+ "\n and article.description NOT LIKE 'ТНГ%' "
									+ "\n and article.description NOT LIKE 'plin%' "
									+ "\n and article.description NOT LIKE 'плин%' "
									+ "\n and article.description NOT LIKE 'gas%' "
									+ "\n and article.description NOT LIKE 'гас%' "
									+ "\n and article.description NOT LIKE 'TNG' "
									+ "\n and article.description NOT LIKE 'ТНГ' "
									+ "\n and article.description NOT LIKE 'plin' "
									+ "\n and article.description NOT LIKE 'плин' "
									+ "\n and article.description NOT LIKE 'gas' "
									+ "\n and article.description NOT LIKE 'гас' ";
		
			// A row whose description is NULL makes every NOT LIKE test unknown rather than true,
			// so under SQL's three-valued logic such rows are left unchanged too.
			pStmnt = con.prepareStatement(preQueryStatement);
			
			pStmnt.executeUpdate();

			con.commit();

			result = true;
		} 
		catch (Exception e)
		{
			if (con != null)
			{
				try
				{
					System.err.print("Transaction is being rolled back");	
					con.rollback();				
				} 
				catch (SQLException excep)
				{
					System.err.print(" "+excep);
				}				
			}
		} 
		finally 
		{
			try
			{
				if (pStmnt != null)
				{
					pStmnt.close();
				}
			}
			catch (SQLException excep)
			{
				System.err.println(excep);
			}
		  	
			// Runs on success and failure alike, so the statement is closed and the connection goes
			// back to the pool either way.
			Constants.localDatabase
		          .returnConnectionToPool(con);
		}
		
		// False means the update was rolled back or never started; the number of affected rows is
		// not reported.
		return result;
	}
	
}
