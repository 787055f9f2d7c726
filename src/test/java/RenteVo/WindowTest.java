/*
 * Tests of one copy's window, each starting a fresh copy from cfg files written by Ui. They cover
 * loading and saving the cfg files, the server and shared-file lists, the configuration dialog,
 * the about box and the look-and-feel menu. Modal windows are opened through Ui.open or
 * Ui.message, and clicks that change Swing state run on the event thread.
 */
package RenteVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

// the jobs of one copy's window
public class WindowTest
{
    @Test
    public void startLoadsTheCfgFilesAndListensOnTheSavedPort() throws Exception
    {
        int port=Ui.freePort();
        // The server and shared path written here must come back through the getters.
        MainFrame frame=Ui.start(port,"127.0.0.1:peer:5000\n","/tmp/a.txt\n");
        assertEquals(ResourceBundle.getBundle("RenteVo/resourceGUI").getString("title"),frame.getTitle());
        JTabbedPane tabs=(JTabbedPane)Ui.find(frame,c->c instanceof JTabbedPane);
        assertEquals("Polaczenia Wyszukiwanie Ściąganie",tabs.getTitleAt(0)+" "+tabs.getTitleAt(1)+" "+tabs.getTitleAt(2));
        assertEquals("peer",((Address)frame.getServers().get(0)).getName());
        assertEquals("/tmp/a.txt",frame.getSharedFiles().get(0));
        assertTrue(frame.getLog().getText().contains("Plik conf.cfg zaladowny"));
        Ui.waitFor(()->frame.getLog().getText().contains("Serwer dziala na porcie "+port));
        // Connecting proves the server really accepts on the saved port.
        new Socket("127.0.0.1",port).close();

        // a port in use is told in the log
        MainFrame second=Ui.start(port,"","");
        Ui.waitFor(()->second.getLog().getText().contains("Serwer na porcie "+port+" nie dziala"));

        // a port that is not a number gives 4422
        assertEquals(4422,Ui.start("abc","","").getPort());
    }

    @Test
    public void serversFileKeepsAColonInTheNameAndRefusesALineWithoutPort() throws Exception
    {
        Address addr=(Address)new FileRead(new BufferedReader(new StringReader("host:a:b:7\n"))).getAddress().get(0);
        assertEquals("host a:b 7",addr.getAddress()+" "+addr.getName()+" "+addr.getPort());
        try
        {
            // One colon means no port, so getAddress must throw IOException; reaching the next
            // line fails the test.
            new FileRead(new BufferedReader(new StringReader("host:name\n"))).getAddress();
            throw new AssertionError("no error");
        }
        catch(java.io.IOException e)
        {
        }
    }

    @Test
    public void addServerShowsItOrTellsWhatIsWrong() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","");
        JTextField ip=field(frame,"Wpisz address servera");
        JTextField port=field(frame,"Wpisz port servera");
        // An empty address is refused before the port is looked at.
        assertEquals("nie podales adresu servera",Ui.message(Ui.button(frame,"Dodaj serwer")));
        ip.setText("127.0.0.1");
        port.setText("x");
        assertEquals("Zly port, zle wpisales",Ui.message(Ui.button(frame,"Dodaj serwer")));
        // Neither refused input added a server.
        assertEquals(0,frame.getServers().size());

        port.setText("5003");
        field(frame,"Wpisz nazwe servera").setText("Trzeci");
        // A plain doClick is enough here, because a valid entry opens no modal box.
        Ui.button(frame,"Dodaj serwer").doClick();
        JList list=(JList)Ui.find(frame,c->c instanceof JList && ((JList)c).getCellRenderer() instanceof CellRenderer);
        // The renderer is called directly to get the cell text without painting.
        JLabel cell=(JLabel)list.getCellRenderer().getListCellRendererComponent(list,list.getModel().getElementAt(0),0,false,false);
        assertEquals("Trzeci  (127.0.0.1:5003)",cell.getText());
    }

    @Test
    public void removeServerTakesTheSelectedOne() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"h1:one:1\nh2:two:2\n","");
        JList list=(JList)Ui.find(frame,c->c instanceof JList && ((JList)c).getCellRenderer() instanceof CellRenderer);
        // Index 0 is h1:one:1.
        list.setSelectedIndex(0);
        Ui.button(frame,"Usun server").doClick();
        assertEquals(1,frame.getServers().size());
        assertEquals("two",((Address)frame.getServers().get(0)).getName());
    }

    @Test
    public void addFileSharesTheChosenPath() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","");
        File file=new File("chosen.txt").getAbsoluteFile();
        file.createNewFile();
        // Ui.open is needed because the file chooser is modal.
        Window window=Ui.open(Ui.button(frame,"Dodaj plik"),c->c instanceof JFileChooser);
        JFileChooser chooser=(JFileChooser)Ui.find(window,c->c instanceof JFileChooser);
        SwingUtilities.invokeAndWait(()->
        {
            chooser.setSelectedFile(file);
            // approveSelection closes the chooser as if the user had confirmed the choice.
            chooser.approveSelection();
        });
        // The path is added after the chooser returns, hence the wait.
        Ui.waitFor(()->frame.getSharedFiles().contains(file.getPath()));
    }

    @Test
    public void eraseDialogRemovesOnlyTheSelectedPath() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","/x/one\n/x/two\n");
        EraseDialog dialog=(EraseDialog)Ui.open(Ui.button(frame,"Usun plik"),c->c instanceof EraseDialog);
        JList list=(JList)Ui.find(dialog,c->c instanceof JList);
        SwingUtilities.invokeAndWait(()->
        {
            // Usun with nothing selected must keep both paths.
            Ui.button(dialog,"Usun").doClick();
            assertEquals(2,frame.getSharedFiles().size());
            list.setSelectedIndex(1);
            Ui.button(dialog,"Usun").doClick();
            Ui.button(dialog,"Zamknij").doClick();
        });
        // The dialog was given the frame's own Vector, so the removal shows here.
        assertEquals(List.of("/x/one"),frame.getSharedFiles());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void configurationShowsAndChangesPortAndFolder() throws Exception
    {
        int port=Ui.freePort();
        MainFrame frame=Ui.start(port,"","");
        // The click runs on the event thread and returns before the fields are read.
        SwingUtilities.invokeAndWait(()->Ui.button(frame,"Konfiguracja").doClick());
        JTextField portField=(JTextField)Ui.find(frame.confDialog,c->c instanceof JTextField);
        // The folder field is the text field that is not portField.
        JTextField folderField=(JTextField)Ui.find(frame.confDialog,c->c instanceof JTextField && c!=portField);
        assertEquals(""+port,portField.getText());
        assertEquals(frame.confDialog.getDirectory(),folderField.getText());

        portField.setText("abc");
        assertEquals("Zly port, zle wpisales",Ui.message(Ui.button(frame.confDialog,"OK")));
        // A refused port leaves the frame's port unchanged.
        assertEquals(port,frame.getPort());

        portField.setText("6001");
        folderField.setText("/tmp");
        // invokeAndWait is enough here, because a valid port opens no box.
        SwingUtilities.invokeAndWait(()->Ui.button(frame.confDialog,"OK").doClick());
        assertEquals(6001,frame.getPort());
        assertEquals("/tmp",frame.confDialog.getDirectory());
        assertFalse(frame.confDialog.isShowing());
    }

    @Test
    public void savedConfAndSharedAreReadBackByTheNextStart() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","/x/one\n");
        int port=Ui.freePort();
        // These changes are in memory only until saveConf and saveShared write them out.
        frame.confDialog.setPortNumber(port);
        frame.getSharedFiles().addElement("/x/two");
        frame.saveConf();
        frame.saveShared();
        // conf.cfg holds the port on the first line and the folder on the second, the same format
        // Ui.start writes.
        assertEquals(List.of(""+port,frame.confDialog.getDirectory()),Files.readAllLines(Path.of("conf.cfg")));

        // A bare new MainFrame, without InitMenu, reads the cfg files just written.
        MainFrame next=new MainFrame();
        assertEquals(new Vector(List.of("/x/one","/x/two")),next.getSharedFiles());
        // The new copy listening on the saved port proves conf.cfg was read back.
        Ui.waitFor(()->next.getLog().getText().contains("Serwer dziala na porcie "+port));
    }

    @Test
    public void aboutShowsTheMessage() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","");
        assertTrue(Ui.message(Ui.button(frame,"informacja")).contains("Program jest programem freeware"));
    }

    @Test
    public void themeMenuAppliesTheLookAndFeel() throws Exception
    {
        MainFrame frame=Ui.start(Ui.freePort(),"","");
        // Each theme click runs on the event thread, and UIManager is checked after each one.
        SwingUtilities.invokeAndWait(()->Ui.button(frame,"Nimbus").doClick());
        assertEquals("Nimbus",UIManager.getLookAndFeel().getName());
        SwingUtilities.invokeAndWait(()->Ui.button(frame,"Metal").doClick());
        assertEquals("Metal",UIManager.getLookAndFeel().getName());
    }

    private static JTextField field(MainFrame frame,String tip)
    {
        // Text fields are found by tool tip, since they carry no label text of their own.
        return (JTextField)Ui.find(frame,c->c instanceof JTextField && tip.equals(((JTextField)c).getToolTipText()));
    }
}
