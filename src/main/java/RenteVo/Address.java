/*
 * Plain holder of one server's name, address and port. The file readers, list renderers and
 * network threads fill it and read it through these setters and getters, and no value is checked
 * on the way in.
 */
package RenteVo;

// a server: its name, address and port
public class Address
{
    public void setName(String name)
    {
        this.name=name;
    }
    public String getName()
    {
        return name;
    }
    public void setAddress(String address)
    {
        this.address=address;
    }
    public String getAddress()
    {
        return address;
    }
    public void setPort(int port)
    {
        this.port=port;
    }
    public int getPort()
    {
        return port;
    }
    // DATA
    private String name;
    private String address;
    private int port;
}
