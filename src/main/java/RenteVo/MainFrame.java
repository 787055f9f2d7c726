/*
 * Builds the main window of a file-sharing program that acts as both server and client, with tabs
 * for known servers and a log, search results, and downloads. At start it reads servers.cfg,
 * shared.cfg and conf.cfg from the working directory into in-memory collections. It then starts a
 * TCPServer on the configured port and looks up the local IP address. Searches, server file
 * listings and downloads run on their own threads (SearchThread, ListClient, DownloadClient), each
 * handed this frame, so they can reach its state through the synchronized getters. Those getters
 * return the live Vectors, list model and log area, which event handlers on the Swing thread
 * change too. Closing the window or choosing exit writes the three files back and ends the
 * process.
 */
package RenteVo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Field initializers at the bottom of the class run before the constructor body, so confDialog,
 * the Vectors and listModel already exist when the constructor calls loadServers, loadShared and
 * initAnother.
 */
public class MainFrame extends JFrame
{

    // konstruktor klasy
    public MainFrame()
    {
        // The order matters: loadServers and loadShared append to jTextArea1, so initComponents must
        // run first, and initAnother binds jList1 to the model that loadServers has just filled.
        initComponents();
        loadServers();
        loadShared();
        initAnother();
        // The port comes from confDialog, which initAnother has just set from conf.cfg; if that
        // file could not be read, the dialog keeps its own value.
        TCPServer server= new TCPServer(confDialog.getPortNumber(),this);
        server.start();
        try
        {
            // The address is looked up only after the server thread has started, so a request
            // served in that gap would see the initial value of myOwn through getIP.
            myOwn=InetAddress.getLocalHost().getHostAddress();
        }
        catch(java.net.UnknownHostException e)
        {
            JOptionPane.showMessageDialog(this,"Niestety nie jest mozliwe pobranie adresu\n lokalnego, porgram sie teraz zakonczy","Blad",JOptionPane.ERROR_MESSAGE);
            // The program exits here without calling saveServers, saveShared or saveConf.
            System.exit(0);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField2 = new JTextField();
        jLabel5 = new JLabel();
        jTextField3 = new JTextField();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jScrollPane3 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel2 = new JPanel();
        jTextField4 = new JTextField();
        jLabel8 = new JLabel();
        jButton2 = new JButton();
        jScrollPane2 = new JScrollPane();
        jList2 = new JList();
        jButton5 = new JButton();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        jScrollPane4 = new JScrollPane();
        jList3 = new JList();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        jMenuMotiv = new JMenu();
        editMenu = new JMenu();
        cutMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        
        // With a null layout nothing is sized automatically; each component below is placed only
        // by its setBounds call, and one added without bounds stays zero-sized and invisible.
        getContentPane().setLayout(null);
        
        // ResourceBundle.getBundle throws MissingResourceException if RenteVo/resourceGUI or its
        // title key cannot be found, which would abort construction.
        setTitle(java.util.ResourceBundle.getBundle("RenteVo/resourceGUI").getString("title"));
        // LoadImage yields null when the icon file does not fully load.
        setIconImage(LoadImage("./images/1.ico"));
		// The close button goes through exitForm, so closing the window saves the same files as
		// the exit menu item before the process ends.
		addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                exitForm(evt);
            }
        }
        );
        
        jPanel1.setLayout(null);
        
        jLabel1.setText("dostepne komputery:");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10,10,160,16);
        
        jLabel2.setText("Dodanie reczne:");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(290,40,100,16);
        
        jTextField1.setToolTipText("Wpisz address servera");
        jPanel1.add(jTextField1);
        jTextField1.setBounds(320,60,100,20);
        
        jLabel3.setText("IP:");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(290,60,20,16);
        
        jLabel4.setText("port:");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(430,60,30,16);
        
        jTextField2.setToolTipText("Wpisz port servera");
        jPanel1.add(jTextField2);
        jTextField2.setBounds(460,60,50,20);
        
        jLabel5.setText("Nazwa:");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(290,90,41,16);
        
        jTextField3.setToolTipText("Wpisz nazwe servera");
        jPanel1.add(jTextField3);
        jTextField3.setBounds(340,90,170,20);
        
        jButton1.setText("Dodaj serwer");
        jButton1.setToolTipText("Dodaje do listy serwerow");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        }
        );
        
        jPanel1.add(jButton1);
        jButton1.setBounds(290,120,110,20);
        
        jPanel3.setLayout(new BorderLayout());
        
        // Clicks on the server list drive popMenu1, which initAnother builds later;
        // jList1MouseClicked must not run before then.
        jList1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                jList1MouseClicked(evt);
            }
        }
        );
        
        jScrollPane1.setViewportView(jList1);
        
        jPanel3.add(jScrollPane1,"Center");
        
        jPanel1.add(jPanel3);
        jPanel3.setBounds(10,40,270,250);
        
        jButton3.setText("Dodaj plik");
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        }
        );
        
        jPanel1.add(jButton3);
        jButton3.setBounds(290,150,90,20);
        
        jButton4.setText("Usun plik");
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton4ActionPerformed(evt);
            }
        }
        );
        
        jPanel1.add(jButton4);
        jButton4.setBounds(400,150,100,20);
        
        jTextArea1.setBackground(new Color(204, 204, 204));
        jTextArea1.setEditable(false);
        jTextArea1.setBorder(new TitledBorder("Informacja"));
        jScrollPane3.setViewportView(jTextArea1);
        
        jPanel1.add(jScrollPane3);
        jScrollPane3.setBounds(290,180,220,110);
        
        // First tab: the server list on the left, with manual server entry, shared-file buttons
        // and the log on the right.
        jTabbedPane1.addTab("Polaczenia",jPanel1);
        
        jPanel2.setLayout(null);
        
        // Prefilled search text, so pressing Szukaj without typing searches for this name.
        jTextField4.setText("test.txt");
        jPanel2.add(jTextField4);
        jTextField4.setBounds(130,20,180,20);
        
        jLabel8.setText("Podaj nazwe pliku:");
        jPanel2.add(jLabel8);
        jLabel8.setBounds(10,20,110,16);
        
        jButton2.setText("Szukaj");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        }
        );
        
        jPanel2.add(jButton2);
        jButton2.setBounds(340,20,80,20);
        
        // Clicks on the result list drive popMenu, which initAnother builds.
        jList2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                jList2MouseClicked(evt);
            }
        }
        );
        
        jScrollPane2.setViewportView(jList2);
        
        jPanel2.add(jScrollPane2);
        jScrollPane2.setBounds(10,50,510,240);
        
        jButton5.setText("Czyść");
        jButton5.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton5ActionPerformed(evt);
            }
        }
        );
        
        jPanel2.add(jButton5);
        jButton5.setBounds(440,20,68,20);
        
        jTabbedPane1.addTab("Wyszukiwanie",jPanel2);
        
        jPanel4.setLayout(null);
        
        jLabel7.setText("Pliki które obecnie są ściągane lub zostały ściągnięte");
        jPanel4.add(jLabel7);
        jLabel7.setBounds(10,10,340,16);
        
        // jList3 is left without data here; initAnother binds it to listModel.
        jScrollPane4.setViewportView(jList3);
        
        jPanel4.add(jScrollPane4);
        jScrollPane4.setBounds(13,30,500,250);
        
        jTabbedPane1.addTab("Ściąganie",jPanel4);
        
        getContentPane().add(jTabbedPane1);
        jTabbedPane1.setBounds(0,0,530,330);
        
        fileMenu.setText("Opcje");
        openMenuItem.setText("Konfiguracja");
        // Shows the non-modal configuration dialog holding the port and download directory.
        openMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(openMenuItem);
        
        exitMenuItem.setText("Wyjście");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exitMenuItemActionPerformed(evt);
            }
        }
        );
        
        fileMenu.add(exitMenuItem);
        
        menuBar.add(fileMenu);
		
        // Starts empty; main calls InitMenu after construction to add one item per installed
        // look-and-feel.
        jMenuMotiv.setText("Motywy");
        
		menuBar.add(jMenuMotiv);
        editMenu.setText("Edycja");
        cutMenuItem.setText("Cut");
        editMenu.add(cutMenuItem);
        
        copyMenuItem.setText("Copy");
        editMenu.add(copyMenuItem);
        
        pasteMenuItem.setText("Paste");
        editMenu.add(pasteMenuItem);
        
        deleteMenuItem.setText("Delete");
        editMenu.add(deleteMenuItem);
        
        menuBar.add(editMenu);
        
        helpMenu.setText("Pomoc");
        aboutMenuItem.setText("informacja");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                aboutMenuItemActionPerformed(evt);
            }
        }
        );
        
        helpMenu.add(aboutMenuItem);
        
        menuBar.add(helpMenu);
        
        setJMenuBar(menuBar);
        
        // pack computes a size from the null-layout content, but main replaces it with setSize
        // right after.
        pack();
        
    }

	
    /**
     * Marks this node as the origin of the search with an Address named "local", the configured
     * port and the local IP. It then starts a SearchThread for the typed name. The frame is passed
     * along, so the thread can reach getResultData and setRefreshList; the meaning of 2 is defined
     * inside SearchThread.
     */
    private void jButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {
        String fileToFind=jTextField4.getText();
        Address addr= new Address();
        addr.setName("local");
        addr.setPort(confDialog.getPortNumber());
        addr.setAddress(myOwn);
        SearchThread searchThread=new SearchThread(fileToFind,this,2, addr);
        searchThread.start();
    }
    
	// return list with shared files
	public synchronized Vector getSharedFiles()
	{
		// Returns the field itself. The synchronized keyword covers only this return, so callers
		// that iterate rely on Vector's own per-method locking.
		return sharedFiles;
	}
	
	
	// return list of known Internet servers
    public synchronized Vector getServers()
    {
        // The Vector returned here is the one jList1 shows and saveServers writes, so changes made
        // through it appear after the next setListData on jList1.
        return model;
    }
    
    
    private void jButton5ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton5ActionPerformed
    {
        // Empties the shared result Vector in place, so a search thread holding it via
        // getResultData sees the same, now empty, collection.
        model2.removeAllElements();
        // Re-binding jList2 makes it drop the old rows and redraw from the emptied Vector.
        jList2.setListData(model2);
        jScrollPane2.revalidate();
        jScrollPane2.repaint();
    }//GEN-LAST:event_jButton5ActionPerformed
    
    private void aboutMenuItemActionPerformed(ActionEvent evt)//GEN-FIRST:event_aboutMenuItemActionPerformed
    {
        JOptionPane.showMessageDialog(this,"Program jest programem freeware\nAutor: Jan Kowalski\nCel powstania: Zaliczenie z Javy\n\n"+
                                          "program jest wielowatkowym serwerem ,a zarazem klientem, ma rozproszony system wyszukiwania.\n"+
                                          "Sciagnie pliku jest na oddzielnych watkach.","Informacja",JOptionPane.INFORMATION_MESSAGE);
                                          
    }//GEN-LAST:event_aboutMenuItemActionPerformed
    
    private void openMenuItemActionPerformed(ActionEvent evt)//GEN-FIRST:event_openMenuItemActionPerformed
    {
        // confDialog was created non-modal, so show returns at once and the main window stays
        // usable.
        confDialog.show();
    }//GEN-LAST:event_openMenuItemActionPerformed
    
    final void jList1MouseClicked(MouseEvent evt)//GEN-FIRST:event_jList1MouseClicked
    {
        // The right button (BUTTON3) selects the server under the pointer and opens the server
        // menu there; any other click hides it.
        if(MouseEvent.BUTTON3==evt.getButton())
        {
            // locationToIndex gives the cell nearest the point, so a right-click below the last
            // row selects the last server.
            jList1.setSelectedIndex(jList1.locationToIndex(evt.getPoint()));
            popMenu1.show(evt.getComponent(),evt.getX(),evt.getY());
        }
		else
			popMenu1.setVisible(false);
    }//GEN-LAST:event_jList1MouseClicked
    
    private void jButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {
        // The modal dialog receives the live sharedFiles Vector, not a copy, and show blocks until
        // it closes.
        EraseDialog dial = new EraseDialog(this,true,sharedFiles);
        dial.show();
    }//GEN-LAST:event_jButton4ActionPerformed
    
    private void jButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {
        // Reusing one JFileChooser keeps the directory last browsed between calls.
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = fc.getSelectedFile();
            jTextArea1.append("dodano: "+file.getName()+"\n");
            // Stores the absolute path, the form saveShared writes one per line. Adding the same
            // file twice stores two entries.
            sharedFiles.addElement(file.getAbsolutePath());
        }
        else
        {
            jTextArea1.append("anulowano dodanie\n");
        }
    }//GEN-LAST:event_jButton3ActionPerformed
    
    final void jList2MouseClicked(MouseEvent evt)//GEN-FIRST:event_jList2MouseClicked
    {
        // The right button selects the result under the pointer and opens the result menu there;
        // any other click hides it.
        if(MouseEvent.BUTTON3==evt.getButton())
        {
            // Same nearest-cell rule as the server list: a right-click below the last result
            // selects the last one.
            jList2.setSelectedIndex(jList2.locationToIndex(evt.getPoint()));
            popMenu.show(evt.getComponent(),evt.getX(),evt.getY());
        }
		else
			popMenu.setVisible(false);
    }//GEN-LAST:event_jList2MouseClicked
    
    /**
     * Reads a manual server entry. The name may be empty, but the address may not. The port text
     * must parse as an int: "4422" gives 4422, while "", "44a" or "99999999999" raise
     * NumberFormatException and show an error. The half-filled Address is then dropped, and the
     * fields keep their text for correction.
     */
    private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {
        Address addr=new Address();
        addr.setName(jTextField3.getText());
        if(!"".equals(jTextField1.getText()))
        {
            addr.setAddress(jTextField1.getText());
            try
            {
                int port=Integer.parseInt(jTextField2.getText());
                addr.setPort(port);
                if(addr!=null)
                    model.addElement(addr);
                // Re-binding jList1 to the same Vector is what makes the new row appear.
                jList1.setListData(model);
                jScrollPane1.revalidate();
                jScrollPane1.repaint();
                jTextField1.setText("");
                jTextField2.setText("");
                jTextField3.setText("");
                jTextArea1.append("Serwer zostal dodany do listy\n");
            }
            catch(java.lang.NullPointerException ex1)
            {
                JOptionPane.showMessageDialog(this,"nie podales portu","Blad",JOptionPane.ERROR_MESSAGE);
            }
            catch(java.lang.NumberFormatException ex2)
            {
                JOptionPane.showMessageDialog(this,"Zly port, zle wpisales","Blad",JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this,"nie podales adresu servera","Blad",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton1ActionPerformed
    
    /** Exit the Application */
    private void exitMenuItemActionPerformed(ActionEvent evt)//GEN-FIRST:event_exitMenuItemActionPerformed
    {
        // Each save catches its own errors and only shows a dialog, so a failed write does not
        // stop the later saves or the exit.
        saveServers();
        saveConf();
        saveShared();
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed
    
    /** Exit the Application */
    final void exitForm(WindowEvent evt)//GEN-FIRST:event_exitForm
    {
        // Same three writes as the menu exit, in a different order; each writes a separate file.
        saveServers();
        saveShared();
        saveConf();
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        MainFrame m=new MainFrame();
		// InitMenu needs jMenuMotiv, which the constructor built in initComponents, so it can only
		// run after construction.
		m.InitMenu();
        // Overrides the size pack chose in initComponents with a fixed 535x370, enough for the
        // 530x330 tabbed pane plus the menu bar and frame borders.
        m.setSize(535,370);
        m.show();
    }
    
	/**
	 * Looks through the installed look-and-feels for one whose name matches the clicked item's
	 * action command; each item's text was set to a look-and-feel name in InitMenu. On a match it
	 * installs that one and updateComponentTreeUI restyles this frame's components. Any exception
	 * becomes an error dialog.
	 */
	private void MotivItemClicked(ActionEvent evt)
	{
		try
		{
			UIManager.LookAndFeelInfo[] UIArray = UIManager.getInstalledLookAndFeels();
			for(int i=0;i<UIArray.length;i++)
			{
				if(evt.getActionCommand()==UIArray[i].getName())
				{
					UIManager.setLookAndFeel(UIArray[i].getClassName());
					SwingUtilities.updateComponentTreeUI(this);
				}
			}
		}
		catch(Exception exc)
		{
			JOptionPane.showMessageDialog(this,"Niepoprawne załadowanie Menu","Blad",JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Adds one menu item per installed look-and-feel, each wired to MotivItemClicked. Each call
	 * appends to jMenuMotiv again, so a second call would list every entry twice.
	 */
	public void InitMenu()
	{
		try
		{
			UIManager.LookAndFeelInfo[] UIArray = UIManager.getInstalledLookAndFeels();
			MotivMenuItems = new JMenuItem[UIArray.length+1];
			for(int i=0;i<UIArray.length;i++)
			{
				MotivMenuItems[i] = new JMenuItem();
				MotivMenuItems[i].setText(UIArray[i].getName());
				jMenuMotiv.add(MotivMenuItems[i]);
				MotivMenuItems[i].addActionListener(new java.awt.event.ActionListener()
					{
							public void actionPerformed(java.awt.event.ActionEvent evt)
							{
								MotivItemClicked(evt);
							}
					}
					);
			}
		}
		catch(Exception exc)
		{
			JOptionPane.showMessageDialog(this,"Niepoprawne załadowanie Menu","Blad",JOptionPane.ERROR_MESSAGE);
		}
	}
    // method loads icon from file
    public Image LoadImage(String fileName)
    {
        // ImageIcon loads the image synchronously through a MediaTracker, so the status is final
        // once the constructor returns. Only COMPLETE counts as success; a missing or unreadable
        // file gives null.
        ImageIcon  icon = new ImageIcon(fileName);
        if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
            return icon.getImage();
        else
            return null;
    }
	// method loads list of servers from file
    private void loadServers()
    {
        try
        {
            // FileRead turns the file into the Vector of Address objects that becomes the server
            // list. On any exception, such as a missing servers.cfg, the error is shown and model
            // stays the empty Vector from its initializer.
            FileRead fileRead= new FileRead(new BufferedReader(new FileReader(servName)));
            model=fileRead.getAddress();
			jTextArea1.append("Plik z adresami załadowny\n");
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,e.toString(),"Blad",JOptionPane.ERROR_MESSAGE);
        }
    }
	
	// saves list of server to the file
    private void saveServers()
    {
        try
        {
            // The false flag overwrites the file, so it holds exactly the current list.
            PrintWriter pr=new PrintWriter(new BufferedWriter(new FileWriter(servName,false)));
            Address addr;
            String line="";
            for(int i=0;i<model.size();i++)
            {
                addr=(Address)model.get(i);
                // One server per line as address, name and port separated by colons, e.g.
                // "alpha:Home:4422".
                line=addr.getAddress()+":"+addr.getName()+":"+addr.getPort();
                pr.println(line);
            }
            pr.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,"Blad przy zapisie do pliku","Blad",JOptionPane.ERROR_MESSAGE);
        }
    }
	
	// method loads files information
    private void loadShared()
    {
        // Each line is one shared path, appended to the Vector that is empty at construction. If
        // reading fails partway, the lines read so far stay in the list.
        try(BufferedReader input= new BufferedReader(new FileReader(sharedName)))
        {
            String s="";
            while((s=input.readLine())!=null)
            {
                sharedFiles.addElement(s);
            }
            jTextArea1.append("Plik shared.cfg zaladowny\n");
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,e.toString(),"Blad",JOptionPane.ERROR_MESSAGE);
            jTextArea1.append("Plik shared.cfg nie zaladowny\n");
        }
    }
	
	// method saves shared files information
    public void saveShared()
    {
        try
        {
            // Overwrites shared.cfg with exactly the current list; null entries in the Vector are
            // skipped, not written.
            PrintWriter pr=new PrintWriter(new BufferedWriter(new FileWriter(sharedName,false)));
            String line="";
            for(int i=0;i<sharedFiles.size();i++)
            {
                line=(String)sharedFiles.get(i);
                if(line!=null)
                    pr.println(line);
            }
            pr.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,"Blad przy zapisie do pliku shared.cfg","Blad",JOptionPane.ERROR_MESSAGE);
        }
    }
	
	// method inits some elements
    public void initAnother()
    {
        // Server and result lists get different renderers, CellRenderer and CellRender, matching
        // the Address and FindResult objects they hold.
        jList1.setCellRenderer(new CellRenderer());
        jList2.setCellRenderer(new CellRender());
        // popMenu serves the result list: one item removes the selected result, the other
        // downloads it.
        popMenu=new JPopupMenu();
        delMenuItem = new JMenuItem();
        delMenuItem.setText("Usun z listy");
        delMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                delMenuItemActionPerformed(evt);
            }
        }
        );
        downloadMenuItem = new JMenuItem();
        downloadMenuItem.setText("Ściągnij plik");
        downloadMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                downloadMenuItemActionPerformed(evt);
            }
        }
        );
        popMenu.add(delMenuItem);
        popMenu.add(downloadMenuItem);
		popMenu.setVisible(false);
        jList2.add(popMenu);
        // popMenu1 serves the server list: one item removes the selected server, the other asks it
        // for its file list.
        popMenu1=new JPopupMenu();
        delMenuItem1 = new JMenuItem();
        delMenuItem1.setText("Usun server");
        delMenuItem1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                delMenuItem1ActionPerformed(evt);
            }
        }
        );
        showMenuItem1 = new JMenuItem();
        showMenuItem1.setText("Pokaz pliki");
        showMenuItem1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                showMenuItem1ActionPerformed(evt);
            }
        }
        );
        popMenu1.add(delMenuItem1);
        popMenu1.add(showMenuItem1);
		popMenu1.setVisible(false);
        jList1.add(popMenu1);
        // Shows the servers loadServers put into model; the constructor calls loadServers before
        // this method for that reason.
        jList1.setListData(model);
        jScrollPane1.revalidate();
        jScrollPane1.repaint();
        confDialog.setVisible(false);
        // conf.cfg holds the port on its first line and the download directory on its second, as
        // saveConf writes them. For "5000" then "downloads", the port becomes 5000 and the
        // directory "downloads". An empty file changes nothing and logs nothing.
        try(BufferedReader input= new BufferedReader(new FileReader(confName)))
        {
            String s=input.readLine();
            if(s!=null)
            {
				try
				{
					confDialog.setPortNumber(Integer.parseInt(s));
				}
				// if something's wrong set default 4422
				catch(NumberFormatException e)
				{
					// A first line that is not an int, e.g. "abc", falls back to port 4422; the
					// directory line is still read.
					confDialog.setPortNumber(4422);
				}
                s=input.readLine();
                if(s!=null)
                {
                    confDialog.setDirectory(s);
                    jTextArea1.append("Plik conf.cfg zaladowny\n");
                }
            }
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,e.toString(),"Blad",JOptionPane.ERROR_MESSAGE);
            jTextArea1.append("Plik conf.cfg nie zaladowny\n");
        }
		// Binds the download tab to listModel, the same object getDownloadList hands to other
		// threads, so entries added there show up here.
		jList3.setModel(listModel);
    }
    // removes selected result from the search list
    private void delMenuItemActionPerformed(ActionEvent evt)//GEN-FIRST:event_delMenuItemActionPerformed
    {
        // nothing selected: the list is empty or new results have just re-bound it
        if(jList2.isSelectionEmpty())
            return;
        // Removes by the selected index, then setRefreshList re-binds jList2 so the row
        // disappears.
        model2.remove(jList2.getSelectedIndex());
        setRefreshList();
    }//GEN-LAST:event_delMenuItemActionPerformed
    
	// use another thread to get file
    private void downloadMenuItemActionPerformed(ActionEvent evt)//GEN-FIRST:event_downloadMenuItemActionPerformed
    {
        if(jList2.isSelectionEmpty())
            return;
        // The result is read before it is removed; both use the same index, which the removal
        // would otherwise shift.
        FindResult findResult=(FindResult)model2.get(jList2.getSelectedIndex());
        model2.remove(jList2.getSelectedIndex());
        setRefreshList();
        // The download runs on its own thread with this frame and the chosen result, so the window
        // stays responsive.
        DownloadClient downloadClient= new DownloadClient(this,findResult);
        downloadClient.start();
    }//GEN-LAST:event_downloadMenuItemActionPerformed
    
	// erase from list
    private void delMenuItem1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_delMenuItem1ActionPerformed
    {
        if(jList1.isSelectionEmpty())
            return;
        // Removing from model also drops the server from the next servers.cfg write.
        model.remove(jList1.getSelectedIndex());
        jList1.setListData(model);
        jScrollPane1.revalidate();
        jScrollPane1.repaint();
    }//GEN-LAST:event_delMenuItem1ActionPerformed
    
	// performer for show menu
    private void showMenuItem1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_showMenuItem1ActionPerformed
    {
        int iSelected=jList1.getSelectedIndex();
        // getSelectedIndex is -1 when nothing is selected, which would make model.get throw.
        if(iSelected<0)
            return;
        Address addr=(Address)model.get(iSelected);
        // ListClient runs on its own thread with this frame and the chosen Address.
        ListClient cli= new ListClient(this, addr);
        cli.start();
    }//GEN-LAST:event_showMenuItem1ActionPerformed
    
	// access to collection using "Synchronized" keyword
    public synchronized Vector getFileList()
    {
        // Returns the same Vector as getSharedFiles.
        return sharedFiles;
    }
    // access to JTextArea using "Synchronized" keyword
    public synchronized JTextArea getLog()
    {
        // Only the hand-over is synchronized; callers append to the returned text area without
        // holding this lock.
        return jTextArea1;
    }
	
	// saves configuration to the file
    public void saveConf()
    {
        try
        {
            PrintWriter pr=new PrintWriter(new BufferedWriter(new FileWriter(confName,false)));
            // Writes the port then the directory, the line order initAnother reads back.
            pr.println(confDialog.getPortNumber());
            pr.println(confDialog.getDirectory());
            pr.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,"Blad przy zapisie do pliku conf.cfg","Blad",JOptionPane.ERROR_MESSAGE);
        }
    }
    // access to Vector which contains found files
    public synchronized Vector getResultData()
    {
        // Returns the Vector jList2 displays. Whoever adds to it must call setRefreshList
        // afterwards for the rows to appear.
        return model2;
    }
	// refresh List
    public synchronized void setRefreshList()
    {
        // Binding jList2 to the data again clears its selection, which is why the menu handlers
        // check isSelectionEmpty first.
        jList2.setListData(model2);
        jScrollPane2.revalidate();
        jScrollPane2.repaint();
    }
    // access to list downloaded files maded by simple methods
    public synchronized DefaultListModel getDownloadList()
    {
        return listModel;
    }
    public synchronized String getIP()
    {
        // Local IP looked up in the constructor, or the initial value before that lookup finishes.
        return myOwn;
    }
    public synchronized int getPort()
    {
        // Read live from confDialog, so a port changed there is returned here. The running
        // TCPServer keeps the port it was started with.
        return confDialog.getPortNumber();
    }
    // DATA
    // used for keeping list of servers
    private Vector model=new Vector();
    // used for results of finding file
    private Vector model2=new Vector();
    /**
     * Model of the download tab's list, shared with other threads through getDownloadList.
     */
    private DefaultListModel listModel=new DefaultListModel();
    // name of file
    private String servName="servers.cfg";
    private String sharedName="shared.cfg";
    private String confName="conf.cfg";
    // collecion with paths of shared files
    private Vector sharedFiles=new Vector();
    // file choocer object
    private final JFileChooser  fc = new JFileChooser();
    // some const declaration
    private final String newline = "\n";
    // configuration dialog object
    public ConfDialog confDialog=new ConfDialog(this,false);
    private String myOwn="";
    
    // Variables declaration//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JScrollPane jScrollPane3;
    private JButton jButton5;
    private JPanel jPanel2;
    private JTextArea jTextArea1;
    private JTabbedPane jTabbedPane1;
    private JButton jButton3;
    private JScrollPane jScrollPane1;
    private JPanel jPanel3;
    private JMenuItem aboutMenuItem;
    private JScrollPane jScrollPane2;
    private JLabel jLabel2;
    /**
     * Built in initAnother, not in initComponents.
     */
    private JPopupMenu popMenu;
    private JMenu helpMenu;
    private JMenuItem exitMenuItem;
    private JButton jButton1;
    private JTextField jTextField2;
    private JTextField jTextField1;
	private JMenu jMenuMotiv;
	/**
	 * Filled by InitMenu with one item per installed look-and-feel.
	 */
	private JMenuItem[] MotivMenuItems;
    private JList jList2;
    private JMenuItem pasteMenuItem;
    private JTextField jTextField4;
    private JLabel jLabel7;
    private JMenuItem delMenuItem;
    private JLabel jLabel4;
    /**
     * Server-list popup, also built in initAnother.
     */
    private JPopupMenu popMenu1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JLabel jLabel5;
    private JMenuItem cutMenuItem;
    private JButton jButton4;
    private JButton jButton2;
    private JMenu editMenu;
    private JLabel jLabel8;
    private JTextField jTextField3;
    private JMenu fileMenu;
    private JPanel jPanel4;
    private JList jList3;
    private JMenuItem delMenuItem1;
    private JList jList1;
    private JMenuItem deleteMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem downloadMenuItem;
    private JMenuItem showMenuItem1;
    private JMenuItem openMenuItem;
    private JMenuBar menuBar;
    private JScrollPane jScrollPane4;
    // End of variables declaration//GEN-END:variables
    
}
