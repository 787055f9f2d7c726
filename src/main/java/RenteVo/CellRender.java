/*
 * Turns each row of the search results into text and lets the default renderer draw it, so
 * selection and focus styling still apply. The text is the last part of the found path, then the
 * peer's address and port.
 */
package RenteVo;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

// shows a search result: file name and its peer's address and port
public class CellRender extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
    {
        // The cast assumes every element of the results list is a FindResult; any other element
        // throws ClassCastException.
        FindResult result=(FindResult)value;
        Address addr=result.getAddress();
        String text=new File(result.getPath()).getName()+"  ("+addr.getAddress()+":"+addr.getPort()+")";
        return super.getListCellRendererComponent(list,text,index,isSelected,cellHasFocus);
    }
}
