/*
 * Tests VatServiceNew against a live MySQL test database. setUp reloads the article table with
 * nine descriptions at rate 1 and points the shared pool in Constants at it. Each test runs one
 * update, and rates() reads the stored rates back to show which rows changed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

/** Runs on the local server's vertico2014_test, loaded from schema.sql (see README). */
public class VatServiceNewTest
{
	/**
	 * The %d and %s slots take a port and a database name, so a test can aim the pool at another
	 * port or schema.
	 */
	private static final String URL = "jdbc:mysql://localhost:%d/%s?user=root&password=YOUR_DB_PASSWORD&useUnicode=true&characterEncoding=cp1251&useSSL=false";

	// Two plain descriptions, then gas at the start, middle and end, Latin and Cyrillic, then NULL.
	private static final String[] DESCRIPTIONS = { "Kafe", "Кафе", "TNG boca", "mal plin boca", "boca gas",
			"ТНГ боца", "мал плин боца", "боца гас", null };

	private Connection con;

	@Before
	public void setUp() throws Exception
	{
		con = DriverManager.getConnection(String.format(URL, 3306, "vertico2014_test"));
		// Clearing first keeps each test at exactly nine rows, whatever earlier tests changed.
		con.createStatement().executeUpdate("DELETE FROM article");
		PreparedStatement insert = con.prepareStatement("INSERT INTO article (description, vat_rates_id) VALUES (?, 1)");
		for (String description : DESCRIPTIONS)
		{
			insert.setString(1, description);
			insert.executeUpdate();
		}
		// Set after loading so the service works on the same fresh rows through the shared static
		// pool.
		Constants.localDatabase = new NewConnections(String.format(URL, 3306, "vertico2014_test"));
	}

	private String rates() throws Exception
	{
		// Ordering by id assumes ids follow insert order, so each digit lines up with one
		// DESCRIPTIONS entry.
		ResultSet rs = con.createStatement().executeQuery("SELECT vat_rates_id FROM article ORDER BY id");
		StringBuilder rates = new StringBuilder();
		while (rs.next())
		{
			// One digit per row, so "331111111" means only the first two descriptions got rate 3.
			rates.append(rs.getInt(1));
		}
		return rates.toString();
	}

	@Test
	public void updateProductsWithoutGasSkipsGasAndNull() throws Exception
	{
		assertTrue(new VatServiceNew().updateProductsWithoutGas());
		assertEquals("331111111", rates());
	}

	@Test
	public void updateAllProductsSetsEveryRate() throws Exception
	{
		assertTrue(new VatServiceNew().updateAllProducts());
		assertEquals("333333333", rates());
	}

	@Test
	public void failuresReturnFalse() throws Exception
	{
		// The assert confirms no connection is had on port 3309, so both updates must report
		// false.
		Constants.localDatabase = new NewConnections(String.format(URL, 3309, "vertico2014_test"));
		assertNull(Constants.localDatabase.getConnectionFromPool());
		assertFalse(new VatServiceNew().updateAllProducts());
		assertFalse(new VatServiceNew().updateProductsWithoutGas());

		// This connects, but to a different schema from the fixture's. Both updates still report
		// false, and the fixture rows keep rate 1.
		Constants.localDatabase = new NewConnections(String.format(URL, 3306, "information_schema"));
		assertFalse(new VatServiceNew().updateAllProducts());
		assertFalse(new VatServiceNew().updateProductsWithoutGas());
		assertEquals("111111111", rates());
	}
}
