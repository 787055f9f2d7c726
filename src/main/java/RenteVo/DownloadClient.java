/*
 * Thread that fetches one FindResult from its peer. It sends a GET line with the remote path,
 * reads an 8-byte length, then copies the rest of the stream into a file of the same name in the
 * download folder. A row in the frame's download list is added at the start and then replaced with
 * the outcome, and the frame's log gets a line. It is the client side of TCPServer.send, which
 * writes the length followed by the bytes.
 */
package RenteVo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.DefaultListModel;

// downloads one found file into the download folder; the Ściąganie list shows how it goes
public class DownloadClient extends Thread
{
    public DownloadClient(MainFrame frame,FindResult result)
    {
        this.frame=frame;
        this.result=result;
    }

    public void run()
    {
        DefaultListModel list=frame.getDownloadList();
        String name=new File(result.getPath()).getName();
        // indexOf later finds the row again by this exact text. With two downloads of the same
        // name, both updates go to the first matching row.
        String entry=name+" - ściąganie...";
        list.addElement(entry);
        File file=null;
        try
        {
            Socket socket=new Socket(result.getAddress().getAddress(),result.getAddress().getPort());
            PrintWriter out=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
            out.println("GET "+result.getPath());
            out.flush();
            DataInputStream in=new DataInputStream(socket.getInputStream());
            // the server sends -1 for a file that it does not share
            long length=in.readLong();
            if(length<0)
                throw new IOException("plik nie jest udostepniany");
            // Only the last part of the remote path is used, so an existing file of that name in
            // the folder is overwritten.
            file=new File(frame.confDialog.getDirectory(),name);
            FileOutputStream output=new FileOutputStream(file);
            // transferTo reads until the server closes the stream, so the count shows whether
            // every byte arrived. For example, length 100000 with only 60000 received fails the
            // check below.
            long count=in.transferTo(output);
            output.close();
            socket.close();
            if(count!=length)
                throw new IOException("polaczenie przerwane");
            list.set(list.indexOf(entry),name+" - ściągnięty");
            frame.getLog().append("ściągnięto: "+name+"\n");
        }
        catch(IOException e)
        {
            // a failed download leaves no file behind
            if(file!=null)
                file.delete();
            list.set(list.indexOf(entry),name+" - błąd: "+e.getMessage());
            frame.getLog().append("nie ściągnięto "+name+": "+e.getMessage()+"\n");
        }
    }
    // DATA
    private MainFrame frame;
    private FindResult result;
}
