/*
 * Test helpers. start builds a copy from cfg files it writes into the working folder, and find
 * walks a component tree depth-first. open, message and waitFor poll up to 100 times with 50 ms
 * sleeps, about 5 s. Modal windows are opened through invokeLater so the test thread stays free to
 * look for them.
 */
package RenteVo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// helpers of the tests: start a copy in the tests' working folder, find and click its parts
class Ui
{
    // writes the copy's three cfg files, then starts it as main does
    static MainFrame start(Object port,String servers,String shared) throws Exception
    {
        // The download folder is named after the port, for example down4422, so copies never share
        // one.
        File down=new File("down"+port).getAbsoluteFile();
        down.mkdirs();
        Files.writeString(Path.of("conf.cfg"),port+"\n"+down+"\n");
        Files.writeString(Path.of("servers.cfg"),servers);
        Files.writeString(Path.of("shared.cfg"),shared);
        MainFrame frame=new MainFrame();
        frame.InitMenu();
        return frame;
    }

    static int freePort() throws Exception
    {
        ServerSocket socket=new ServerSocket(0);
        socket.close();
        // The port is read after close; it is known and free again, so a server can bind it.
        return socket.getLocalPort();
    }

    // the first component under root, menus and popup menus included, that passes the test
    static Component find(Container root,Predicate<Component> test)
    {
        // A JMenu keeps its items in its popup, not in getComponents, so getMenuComponents is
        // needed to search menus.
        Component[] children=root instanceof JMenu ? ((JMenu)root).getMenuComponents() : root.getComponents();
        for(Component child:children)
        {
            if(test.test(child))
                return child;
            // Depth-first search: the first match in tree order wins, so a child's subtree is
            // searched before the next sibling.
            Component found=child instanceof Container ? find((Container)child,test) : null;
            if(found!=null)
                return found;
        }
        return null;
    }

    static AbstractButton button(Container root,String text)
    {
        // Returns null when no button has exactly this text.
        return (AbstractButton)find(root,c->c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()));
    }

    // clicks a button that opens a modal window, and waits for a window that is or holds a match
    static Window open(AbstractButton button,Predicate<Component> test) throws Exception
    {
        // invokeLater, because doClick on a button that opens a modal window does not return until
        // that window closes.
        SwingUtilities.invokeLater(button::doClick);
        for(int i=0;i<100;i++)
        {
            for(Window window:Window.getWindows())
                if(window.isShowing() && (test.test(window) || find(window,test)!=null))
                    return window;
            Thread.sleep(50);
        }
        throw new AssertionError("no window after "+button.getText());
    }

    // clicks a button that opens a message box; returns the message and closes the box
    static String message(AbstractButton button) throws Exception
    {
        Window box=open(button,c->c instanceof JOptionPane);
        String text=String.valueOf(((JOptionPane)find(box,c->c instanceof JOptionPane)).getMessage());
        SwingUtilities.invokeAndWait(box::dispose);
        // lets the click that opened the box end before the button is clicked again
        SwingUtilities.invokeAndWait(()->{});
        return text;
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        for(int i=0;i<100 && !condition.getAsBoolean();i++)
            Thread.sleep(50);
        // Checked once more, so a condition that became true during the last sleep still passes.
        if(!condition.getAsBoolean())
            throw new AssertionError("waited 5 s in vain");
    }
}
