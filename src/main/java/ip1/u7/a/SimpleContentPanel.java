/*
 * A message-body panel that holds one scrollable text area: getContent reads its text, setContent
 * replaces it and clearPanel empties it.
 */
package ip1.u7.a;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SimpleContentPanel extends JPanel implements ContentPanel {
  private JScrollPane jScrollPane1;
  private JTextArea content;
  
  public SimpleContentPanel() {
    initComponents();
  }
  
  public String getContent() {
    return content.getText();
  }
  
  public void clearPanel() {
    content.setText("");
  }
  
  public void setContent(String content) {
    this.content.setText(content);
  }
  
  private void initComponents() {
    jScrollPane1 = new javax.swing.JScrollPane();
    content = new javax.swing.JTextArea();
    
    setLayout(new java.awt.BorderLayout());
    
    // With the text area in the viewport, long text scrolls instead of growing the panel.
    jScrollPane1.setViewportView(content);
    
    add(jScrollPane1, java.awt.BorderLayout.CENTER);
  }
}
