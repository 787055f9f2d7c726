/*
 * End-to-end tests over loopback with three copies started once for the whole class. A search from
 * A reaches C's file only through B's forwarding. LIST and GET are driven through A's window, and
 * the results popup menu is opened with a synthetic right click. Because the frames are static and
 * shared, each test starts with A's results cleared, and tests that need B's file list it first.
 */
package RenteVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// copies on loopback: A knows a dead port and B, B knows C; B and C share a file each
public class PeersTest
{
    static MainFrame a,b,c;
    static int portB,portC;
    static File fileB,fileC;

    @BeforeClass
    public static void startCopies() throws Exception
    {
        // getAbsoluteFile matters because shared paths are compared as exact strings. The 100000
        // bytes from seed 1 give the download check a file of real size.
        fileB=new File("peer-b.bin").getAbsoluteFile();
        byte[] bytes=new byte[100000];
        new Random(1).nextBytes(bytes);
        Files.write(fileB.toPath(),bytes);
        fileC=new File("peer-c.txt").getAbsoluteFile();
        Files.writeString(fileC.toPath(),"C");
        // Each Ui.start rewrites the cfg files before building its frame, so the copies are
        // started one after another.
        portC=Ui.freePort();
        c=Ui.start(portC,"",fileC+"\n");
        portB=Ui.freePort();
        b=Ui.start(portB,"127.0.0.1:C:"+portC+"\n",fileB+"\n");
        // A's first server is a port just found free with nobody listening, so connecting to it
        // fails.
        a=Ui.start(Ui.freePort(),"127.0.0.1:dead:"+Ui.freePort()+"\n127.0.0.1:B:"+portB+"\n","");
        // Waits until all three servers log that they listen, before any test connects.
        for(MainFrame frame:new MainFrame[]{a,b,c})
            Ui.waitFor(()->frame.getLog().getText().contains("Serwer dziala"));
    }

    @Before
    public void clearResults()
    {
        // A's results are the only shared state the tests count, so they start empty.
        a.getResultData().clear();
    }

    @Test
    public void searchFindsFilesTwoHopsAwayAndSkipsADeadServer() throws Exception
    {
        ((JTextField)Ui.button(a,"Szukaj").getParent().getComponent(0)).setText("PEER-C");
        // "PEER-C" matches peer-c.txt only because matching ignores case. C is not in A's list, so
        // a result proves B forwarded the query. C replies to A directly, which is why the result
        // carries C's port.
        Ui.button(a,"Szukaj").doClick();
        Ui.waitFor(()->a.getResultData().size()==1);
        FindResult result=(FindResult)a.getResultData().get(0);
        assertEquals(fileC.getPath(),result.getPath());
        assertEquals(portC,result.getAddress().getPort());
        assertTrue(a.getLog().getText().contains("serwer dead nie odpowiada"));
    }

    @Test
    public void searchWithOneHopStopsAtTheKnownServers() throws Exception
    {
        Address origin=new Address();
        origin.setAddress(a.getIP());
        origin.setPort(a.getPort());
        // With one hop B answers but does not forward, so C's peer-c.txt, which also contains
        // "peer", must not arrive.
        new SearchThread("peer",a,1,origin).start();
        Ui.waitFor(()->a.getResultData().size()==1);
        // The pause gives a stray forwarded reply time to show up before the count is checked.
        Thread.sleep(500);
        assertEquals(1,a.getResultData().size());
        assertEquals(fileB.getPath(),((FindResult)a.getResultData().get(0)).getPath());
    }

    @Test
    public void showFilesListsTheServersSharedPaths() throws Exception
    {
        showFilesOfB();
        FindResult result=(FindResult)a.getResultData().get(0);
        assertEquals(fileB.getPath(),result.getPath());
        assertEquals(portB,result.getAddress().getPort());
        // The count is 1 because B shares only fileB.
        assertTrue(a.getLog().getText().contains("serwer B udostepnia plikow: 1"));
    }

    @Test
    public void downloadBringsTheBytesIntoTheDownloadFolder() throws Exception
    {
        showFilesOfB();
        // The download is started from the popup menu, as a user would do it.
        rightClickResult(0,"Ściągnij plik").doClick();
        File got=new File(a.confDialog.getDirectory(),fileB.getName());
        Ui.waitFor(()->a.getDownloadList().contains(fileB.getName()+" - ściągnięty"));
        assertArrayEquals(Files.readAllBytes(fileB.toPath()),Files.readAllBytes(got.toPath()));
        // The test also expects the downloaded result to be gone from A's list.
        assertEquals(0,a.getResultData().size());
    }

    @Test
    public void downloadOfAPathThatIsNotSharedLeavesNoFile() throws Exception
    {
        // Index 1 is B; index 0 is the dead server.
        Address addrB=(Address)a.getServers().get(1);
        File secret=new File("secret.txt").getAbsoluteFile();
        Files.writeString(secret.toPath(),"secret");
        // run is called directly, so the outcome is ready when it returns. secret.txt exists but
        // is not shared, so B answers -1.
        new DownloadClient(a,new FindResult(secret.getPath(),addrB)).run();
        assertFalse(new File(a.confDialog.getDirectory(),"secret.txt").exists());
        assertTrue(a.getDownloadList().lastElement().toString().startsWith("secret.txt - błąd"));
    }

    @Test
    public void serverAnswersWhileAnotherConnectionWaits() throws Exception
    {
        // An open connection that sends nothing would block a server that handled one connection
        // at a time. showFilesOfB must still finish within waitFor's limit.
        Socket idle=new Socket("127.0.0.1",portB);
        showFilesOfB();
        idle.close();
    }

    @Test
    public void removeFromListTakesTheSelectedResult() throws Exception
    {
        showFilesOfB();
        showFilesOfB();
        // Two listings of B give two rows, and the second row is removed.
        rightClickResult(1,"Usun z listy").doClick();
        assertEquals(1,a.getResultData().size());
        // the list is bound anew, so the removed row's index is no longer selected
        assertTrue(results().isSelectionEmpty());
    }

    @Test
    public void clearEmptiesTheResults() throws Exception
    {
        showFilesOfB();
        Ui.button(a,"Czyść").doClick();
        assertEquals(0,results().getModel().getSize());
    }

    // "Pokaz pliki" on server B of A's list
    private static void showFilesOfB() throws Exception
    {
        int before=a.getResultData().size();
        // The server list is told apart from the results list by its renderer class.
        JList servers=(JList)Ui.find(a,c->c instanceof JList && ((JList)c).getCellRenderer() instanceof CellRenderer);
        servers.setSelectedIndex(1);
        Ui.button(a,"Pokaz pliki").doClick();
        // Expects exactly one new result, since B shares one file.
        Ui.waitFor(()->a.getResultData().size()==before+1);
    }

    // a right click on a result that is not selected yet, as a user opens the result menu; returns
    // the item of that menu
    private static AbstractButton rightClickResult(int index,String item) throws Exception
    {
        JList list=results();
        list.clearSelection();
        SwingUtilities.invokeAndWait(()->
        {
            // The window must be showing and the results tab selected, so that indexToLocation
            // gives real coordinates and the popup can appear.
            a.setVisible(true);
            ((JTabbedPane)Ui.find(a,c->c instanceof JTabbedPane)).setSelectedIndex(1);
            a.validate();
            Point at=list.indexToLocation(index);
            // A MOUSE_CLICKED with popupTrigger true and button 3, two pixels inside the row.
            list.dispatchEvent(new MouseEvent(list,MouseEvent.MOUSE_CLICKED,0,0,at.x+2,at.y+2,1,true,MouseEvent.BUTTON3));
        });
        // The popup may be its own window, so every showing window is searched for the item.
        for(Window window:Window.getWindows())
            if(window.isShowing() && Ui.button(window,item)!=null)
                return Ui.button(window,item);
        throw new AssertionError("no menu with "+item);
    }

    private static JList results()
    {
        return (JList)Ui.find(a,c->c instanceof JList && ((JList)c).getCellRenderer() instanceof CellRender);
    }
}
