public class Constants
{
	// Set by Main, read by VatServiceNew.
	public static NewConnections localDatabase;
}
