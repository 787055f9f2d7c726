/*
 * run accepts connections forever and hands every socket to serve on a fresh thread. serve reads
 * one line, dispatches on its first word and closes the socket. search replies over new
 * connections to the origin, while send answers on the same socket. address builds an Address from
 * the host and port text carried in a request. All state shared with the window is reached through
 * frame.
 */
package RenteVo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

// multithreaded server of this copy: each connection is handled on its own thread.
// A connection carries one request line: LIST, SEARCH, FOUND or GET.
public class TCPServer extends Thread
{
    public TCPServer(int port,MainFrame frame)
    {
        this.port=port;
        this.frame=frame;
    }

    public void run()
    {
        try
        {
            // If binding fails, for example because the port is taken, the exception ends run and
            // is logged; there is no retry.
            ServerSocket serverSocket=new ServerSocket(port);
            frame.getLog().append("Serwer dziala na porcie "+port+"\n");
            while(true)
            {
                // Each connection gets its own thread, so a client that connects and sends nothing
                // blocks only that thread.
                final Socket socket=serverSocket.accept();
                new Thread()
                {
                    public void run()
                    {
                        serve(socket);
                    }
                }.start();
            }
        }
        catch(IOException e)
        {
            frame.getLog().append("Serwer na porcie "+port+" nie dziala: "+e.getMessage()+"\n");
        }
    }

    // answers one request
    private void serve(Socket socket)
    {
        try
        {
            BufferedReader in=new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
            String line=in.readLine();
            if(line.equals("LIST"))
            {
                PrintWriter out=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
                // A snapshot of getFileList; each entry is written with its toString, one per
                // line, and the close below ends the client's read loop.
                Object[] files=frame.getFileList().toArray();
                for(int i=0;i<files.length;i++)
                    out.println(files[i]);
                out.flush();
            }
            else if(line.startsWith("SEARCH "))
                search(line.split(" ",5));
            else if(line.startsWith("FOUND "))
            {
                // FOUND <address> <port> <path>
                String[] words=line.split(" ",4);
                // words[3] keeps any spaces in the path because the split stops at four parts. The
                // peer's address is taken from the message, not from the socket.
                frame.getResultData().addElement(new FindResult(words[3],address(words[1],words[2])));
                frame.setRefreshList();
                frame.getLog().append("znaleziono: "+words[3]+" na "+words[1]+":"+words[2]+"\n");
            }
            else if(line.startsWith("GET "))
                send(line.substring(4),new DataOutputStream(socket.getOutputStream()));
            // Reached for every request, including unknown commands, which get no answer.
            socket.close();
        }
        catch(Exception e)
        {
            // An exception ends only this request; the accept loop in run keeps going.
            frame.getLog().append("Blad polaczenia: "+e+"\n");
        }
    }

    // SEARCH <hops> <origin address> <origin port> <text>
    private void search(String[] words) throws IOException
    {
        int hops=Integer.parseInt(words[1]);
        Address origin=address(words[2],words[3]);
        // Matching is case-insensitive and looks only at the file's own name, not its folders.
        String text=words[4].toLowerCase();
        // the search is passed on while hops remain
        if(hops>1)
            new SearchThread(words[4],frame,hops-1,origin).start();
        Object[] files=frame.getSharedFiles().toArray();
        for(int i=0;i<files.length;i++)
        {
            String path=(String)files[i];
            if(new File(path).getName().toLowerCase().contains(text))
            {
                // One new connection is opened per matching file, so three matches send three
                // FOUND messages to the origin.
                Socket socket=new Socket(origin.getAddress(),origin.getPort());
                PrintWriter out=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
                // This copy names itself by getIP and getPort, so the origin can later send GET
                // here.
                out.println("FOUND "+frame.getIP()+" "+frame.getPort()+" "+path);
                out.close();
            }
        }
    }

    // a peer named by its address, as the requests carry it
    private Address address(String host,String port)
    {
        Address addr=new Address();
        // Requests carry no server name, so the host also serves as the name.
        addr.setName(host);
        addr.setAddress(host);
        addr.setPort(Integer.parseInt(port));
        return addr;
    }

    // sends the length and the bytes of a shared file, or -1 for any other path
    private void send(String path,DataOutputStream out) throws IOException
    {
        File file=new File(path);
        // A file is sent only when its path is listed among the shared files as the exact string
        // and it exists as a regular file. Anything else gets -1, which DownloadClient turns into
        // an error.
        if(frame.getSharedFiles().contains(path) && file.isFile())
        {
            // The length goes first as 8 bytes so the client can tell whether the transfer was
            // complete.
            out.writeLong(file.length());
            FileInputStream input=new FileInputStream(file);
            input.transferTo(out);
            input.close();
        }
        else
            out.writeLong(-1);
        out.flush();
    }
    // DATA
    private int port;
    private MainFrame frame;
}
