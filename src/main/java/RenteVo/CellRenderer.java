/*
 * Turns each row of the server list into text and lets the default renderer draw it, keeping
 * selection and focus styling. The cast assumes every element is an Address.
 */
package RenteVo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

// shows a server of the server list: name, address and port
public class CellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
    {
        Address addr=(Address)value;
        String text=addr.getName()+"  ("+addr.getAddress()+":"+addr.getPort()+")";
        return super.getListCellRendererComponent(list,text,index,isSelected,cellHasFocus);
    }
}
