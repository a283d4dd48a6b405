package dev.gui;

public interface TextHolder
{
	public String getText();
	public void setText(String s);
}
