/*
 * Sends one SEARCH line to every server in the frame's list, in order, each over a new connection
 * that is closed at once; no reply is read. Matches arrive later as separate FOUND connections to
 * the origin, which TCPServer handles.
 */
package RenteVo;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

// asks every known server for files whose name contains the text; they answer the origin
public class SearchThread extends Thread
{
    public SearchThread(String text,MainFrame frame,int hops,Address origin)
    {
        this.text=text;
        this.frame=frame;
        this.hops=hops;
        this.origin=origin;
    }

    public void run()
    {
        // toArray takes a snapshot, so servers added or removed meanwhile don't change this loop.
        Object[] servers=frame.getServers().toArray();
        for(int i=0;i<servers.length;i++)
        {
            Address addr=(Address)servers[i];
            try
            {
                Socket socket=new Socket(addr.getAddress(),addr.getPort());
                PrintWriter out=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
                // Fields are separated by spaces and the text comes last, so the receiver's split
                // with limit 5 keeps any spaces in the text. The origin is passed on unchanged
                // through every hop.
                out.println("SEARCH "+hops+" "+origin.getAddress()+" "+origin.getPort()+" "+text);
                out.close();
            }
            catch(IOException e)
            {
                // an unreachable server is skipped, the rest are still asked
                frame.getLog().append("serwer "+addr.getName()+" nie odpowiada\n");
            }
        }
    }
    // DATA
    private String text;
    private MainFrame frame;
    private int hops;
    private Address origin;
}
