/*
 * Reads servers from the given reader, one "address:name:port" per line, into a Vector of Address,
 * then closes the reader. The caller supplies the reader and keeps the result.
 */
package RenteVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

// reads the servers that saveServers writes, one "address:name:port" a line
public class FileRead
{
    public FileRead(BufferedReader input)
    {
        this.input=input;
    }

    // returns Vector of Address; a line it cannot read makes it throw
    public Vector getAddress() throws IOException
    {
        Vector servers=new Vector();
        String line;
        while((line=input.readLine())!=null)
        {
            // the name lies between the first and the last ':', so it may hold a ':' itself
            int first=line.indexOf(':');
            int last=line.lastIndexOf(':');
            // A line with at most one ':' has no port field, for example "host:name". An empty
            // line also lands here, since both indexes are -1.
            if(first==last)
                throw new IOException("Zla linia w pliku z adresami: "+line);
            Address addr=new Address();
            addr.setAddress(line.substring(0,first));
            addr.setName(line.substring(first+1,last));
            // A port that is not a number throws NumberFormatException rather than IOException.
            // For example, "host:a:b:7" gives address host, name a:b and port 7.
            addr.setPort(Integer.parseInt(line.substring(last+1)));
            servers.addElement(addr);
        }
        input.close();
        return servers;
    }
    // DATA
    private BufferedReader input;
}
