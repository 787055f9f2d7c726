/*
 * Dialog that keeps the port of this copy's server and the folder that downloads are saved to.
 * Each time it is shown, show fills the fields from the stored values. OK copies the fields back
 * only when the port parses; otherwise a message box appears and the dialog stays open. Other code
 * reads and writes the values only through the getters and setters.
 */
package RenteVo;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// configuration dialog: port of the server and folder for downloads
public class ConfDialog extends JDialog
{
    public ConfDialog(Frame parent,boolean modal)
    {
        super(parent,"Konfiguracja",modal);
        // With a null layout every component is placed by the setBounds calls below, so moving or
        // adding one means working out new coordinates.
        getContentPane().setLayout(null);

        JLabel jLabel1=new JLabel("port:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10,10,110,16);
        getContentPane().add(jTextField1);
        jTextField1.setBounds(130,10,60,20);

        JLabel jLabel2=new JLabel("katalog:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10,40,110,16);
        getContentPane().add(jTextField2);
        jTextField2.setBounds(130,40,170,20);

        JButton jButton1=new JButton("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        }
        );
        getContentPane().add(jButton1);
        jButton1.setBounds(130,75,60,20);
        setSize(320,140);
    }

    // the fields show the current values each time the dialog opens
    public void show()
    {
        jTextField1.setText(""+portNumber);
        jTextField2.setText(directory);
        super.show();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        try
        {
            // a port that is not a number is refused and the old one stays
            portNumber=Integer.parseInt(jTextField1.getText());
        }
        catch(NumberFormatException e)
        {
            JOptionPane.showMessageDialog(this,"Zly port, zle wpisales","Blad",JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The folder is stored only after the port has parsed, so a bad port leaves both stored
        // values unchanged.
        directory=jTextField2.getText();
        // Hiding rather than disposing keeps the dialog and its values for the next show.
        setVisible(false);
    }

    public int getPortNumber()
    {
        return portNumber;
    }
    public void setPortNumber(int portNumber)
    {
        this.portNumber=portNumber;
    }
    public String getDirectory()
    {
        return directory;
    }
    public void setDirectory(String directory)
    {
        this.directory=directory;
    }
    // DATA
    private int portNumber=4422;
    private String directory=".";
    private JTextField jTextField1=new JTextField();
    private JTextField jTextField2=new JTextField();
}
