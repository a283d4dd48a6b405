package dev.gui;

public interface TextHolder
{
	public String getIndicatorText();
	public void setIndicatorText(String s);
}
