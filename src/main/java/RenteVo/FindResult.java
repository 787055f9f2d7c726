/*
 * Holds a path on a peer and that peer's Address, both set once in the constructor. ListClient and
 * TCPServer create these; the renderer and DownloadClient read them.
 */
package RenteVo;

// a file found on a peer: its path there and that peer's Address
public class FindResult
{
    public FindResult(String path,Address address)
    {
        this.path=path;
        this.address=address;
    }
    public String getPath()
    {
        return path;
    }
    public Address getAddress()
    {
        return address;
    }
    // DATA
    private String path;
    private Address address;
}
