/*
 * Dialog that lists the shared paths. Usun removes the selected path from the very Vector passed
 * in, so the caller sees the change at once. Zamknij disposes the dialog.
 */
package RenteVo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// dialog which takes paths out of the list of shared files
public class EraseDialog extends JDialog
{
    public EraseDialog(MainFrame parent,boolean modal,Vector sharedFiles)
    {
        super(parent,"Usun plik",modal);
        this.sharedFiles=sharedFiles;
        jList1.setListData(sharedFiles);
        getContentPane().add(new JScrollPane(jList1),BorderLayout.CENTER);

        JPanel jPanel1=new JPanel();
        JButton jButton1=new JButton("Usun");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        }
        );
        jPanel1.add(jButton1);
        JButton jButton2=new JButton("Zamknij");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                dispose();
            }
        }
        );
        jPanel1.add(jButton2);
        getContentPane().add(jPanel1,BorderLayout.SOUTH);
        setSize(400,250);
        // Centred over the main window.
        setLocationRelativeTo(parent);
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // with nothing selected nothing is removed
        int index=jList1.getSelectedIndex();
        if(index>=0)
        {
            // The list shows the Vector in order, so a list index is also a Vector index.
            sharedFiles.remove(index);
            // Binding the list again makes the view match the shorter Vector. It also clears the
            // selection, so each further removal needs a new selection.
            jList1.setListData(sharedFiles);
        }
    }
    // DATA
    private Vector sharedFiles;
    private JList jList1=new JList();
}
