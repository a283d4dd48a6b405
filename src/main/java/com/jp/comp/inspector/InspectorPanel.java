package com.jp.comp.inspector;

import dev.gui.BrowserLauncher;
import dev.gui.CaptionViewport;
import dev.gui.DetailsLabel;
import dev.gui.HyperlinkHoverHandler;
import dev.gui.JLabelEx;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class InspectorPanel extends JPanel implements javax.swing.event.ListSelectionListener, HyperlinkListener{
  JScrollPane tableScroll=new JScrollPane();
  InspectorTable table=new InspectorTable();
  JScrollPane detailsScroll=new JScrollPane();
  JLabelEx headerLabel=new JLabelEx();
  DetailsLabel detailsLabel=new DetailsLabel();
  HyperlinkHoverHandler linkHandler=new HyperlinkHoverHandler(detailsLabel);
  
  public InspectorTable getTable(){ return table; }
  public void requestFocus(){ table.requestFocus(); }
  
  public InspectorPanel(){
    try {
      buildLayout();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  GridBagLayout layout=new GridBagLayout();
  
  private static final String[] texts={decode("l\u000f_#Yn"),decode("lHC:X<Y")};
  
  // XOR-decodes an obfuscated string constant
  private static String decode(String text){
    char[] chars=text.toCharArray();
    for(int n=0; n<chars.length;++n){
      int key;
      switch(n%5){
        case 0: key=80; break;
        case 1: key=103; break;
        case 2: key=43; break;
        case 3: key=78; break;
        default: key=53; break;
      }
      chars[n]=(char)(chars[n]^key);
    }
    return new String(chars).intern();
  }
  
  public boolean isDetailsVisible(){
    return detailsScroll.isVisible();
  }
  public void setDetailsVisible(boolean state){
    detailsScroll.setVisible(state);
  }
  
  private void buildLayout() throws Exception {
    headerLabel.setBorder(new EmptyBorder(5,5,5,5));
    headerLabel.setMinFontSize(1);
    detailsLabel.setBorder(new EmptyBorder(0,5,5,5));
    detailsLabel.setAlignment(0);
    linkHandler.addListener(this);
    headerLabel.setOpaque(true);
    detailsScroll.setColumnHeaderView(headerLabel);
    table.getSelectionModel().addListSelectionListener(this);
    setLayout(layout);
    detailsLabel.setOpaque(false);
    tableScroll.setViewport(new CaptionViewport());
    tableScroll.getViewport().add(table);
    setPreferredSize(new java.awt.Dimension(250,250));
    detailsScroll.setPreferredSize(new java.awt.Dimension(0,100));
    detailsScroll.setMinimumSize(new java.awt.Dimension(0,100));
    detailsScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    detailsScroll.getViewport().add(detailsLabel);
    add(detailsScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
    add(tableScroll,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  
  public void valueChanged(javax.swing.event.ListSelectionEvent e) {
    String text=null;
    PropertyDescriptor descriptor = table.getSelectedProperty();
    if(descriptor!=null){
      if(!StringUtil.isBlank(descriptor.getShortDescription())) text=descriptor.getShortDescription();
        else text=descriptor.getDisplayName();
    }
    detailsLabel.setText(texts[0]+text+texts[1]);
    if(descriptor!=null){
      if(!StringUtil.isBlank(descriptor.getDisplayName())){
        text=descriptor.getDisplayName();
        if(InspectorTableModel.skipFlag!=0) text=descriptor.getName();
      }else text=descriptor.getName();
    }
    headerLabel.setText(text);
  }  
  
  public void hyperlinkUpdate(HyperlinkEvent e){
    if(e.getSource()==detailsLabel && e.getEventType()==HyperlinkEvent.EventType.ACTIVATED){
      try{  openUrl(e.getURL()); }
      catch(Exception ex){ ex.printStackTrace();}
    }
  }
  
  protected void openUrl(URL url) throws IOException {
    BrowserLauncher.openUrl(url.toString());
  }
  
}
