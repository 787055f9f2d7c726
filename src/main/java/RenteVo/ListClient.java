/*
 * Thread that sends LIST to one server and adds a FindResult for every line of the answer, each
 * tied to that server's Address. The count, or the failure, goes to the frame's log. TCPServer
 * answers LIST with one shared path per line and then closes the connection, which ends the read
 * loop here.
 */
package RenteVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

// asks a server for its shared files and puts them into the search results
public class ListClient extends Thread
{
    public ListClient(MainFrame frame,Address server)
    {
        this.frame=frame;
        this.server=server;
    }

    public void run()
    {
        try
        {
            Socket socket=new Socket(server.getAddress(),server.getPort());
            PrintWriter out=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
            out.println("LIST");
            out.flush();
            BufferedReader in=new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
            String line;
            int count=0;
            // readLine returns null only when the server closes the stream, so the loop depends on
            // the server closing after the list.
            while((line=in.readLine())!=null)
            {
                frame.getResultData().addElement(new FindResult(line,server));
                count++;
            }
            socket.close();
            frame.setRefreshList();
            frame.getLog().append("serwer "+server.getName()+" udostepnia plikow: "+count+"\n");
        }
        catch(IOException e)
        {
            // Any failure, whether on connecting or mid-read, is logged as no answer. Results
            // already added before the failure stay in the list.
            frame.getLog().append("serwer "+server.getName()+" nie odpowiada\n");
        }
    }
    // DATA
    private MainFrame frame;
    private Address server;
}
