// Stand-in for the host server's base class of application errors, which is unchecked.
package coldfusion.runtime;

public class ApplicationException extends RuntimeException
{
}
