/*
 * A custom item that lays out and paints plain text itself. The one routine drawText both measures
 * the wrapped height for layout and draws the text, so the height requested matches what is
 * painted. The preferred height is at least the given number of font rows. On the last item of a
 * screen with focusWrap set, pressing down moves the focus back to the first item.
 */
package bridano;

import javax.microedition.lcdui.*;

/**
 * Draws its text wrapped to the item's width, in its colour.
 */
final class TextItem extends CustomItem
{
  private final BaseScreen screen;
  private String text;
  private int color;
  private final int width;
  private final int lines;
  private Font font = Font.getDefaultFont();

  public TextItem(BaseScreen screen, String text, int width, int lines)
  {
    super(null);
    this.screen = screen;
    this.text = text;
    this.width = width;
    this.lines = lines;
  }

  public TextItem(BaseScreen screen, String text, int layout, boolean bold)
  {
    this(screen, text, screen.getWidth(), 1);
    setLayout(layout);
    font = Font.getFont(Font.FACE_SYSTEM, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  }

  public void setText(String text)
  {
    this.text = text;
    // invalidate makes the form ask for the size again, because new text may wrap to a different
    // height. setColor only repaints, since the size stays the same.
    invalidate();
  }

  public String getText()
  {
    return text;
  }

  public void setColor(int color)
  {
    this.color = color;
    repaint();
  }

  protected int getMinContentWidth()
  {
    return 10;
  }

  protected int getMinContentHeight()
  {
    return font.getHeight();
  }

  protected int getPrefContentWidth(int height)
  {
    return width;
  }

  protected int getPrefContentHeight(int width)
  {
    // A width of -1 means the form offers no tentative width, so the constructor's width is used.
    // For example, one line of font height 16 that wraps into three rows gives max(16, 48) = 48.
    return Math.max(lines * font.getHeight(), drawText(null, text, 0, width < 0 ? this.width : width));
  }

  protected void paint(Graphics g, int w, int h)
  {
    // The colour starts at 0, which is black, until setColor runs.
    g.setColor(color);
    drawText(g, text, 0, w);
  }

  protected void keyPressed(int keyCode)
  {
    // Only the last item of the form wraps the focus to index 0.
    if (screen.focusWrap && getGameAction(keyCode) == Canvas.DOWN && screen.get(screen.size() - 1) == this)
    {
      screen.setSelected(0);
    }
  }

  /** With g null it only measures; returns the y under the text. */
  private int drawText(Graphics g, String text, int y, int width)
  {
    int start = 0;
    while (start < text.length())
    {
      int end = start;
      // A line grows while its text up to and including the next character still fits the width.
      // The end == start case always admits one character, even one wider than the width, so every
      // pass moves forward. A newline ends the line early.
      while (end < text.length() && text.charAt(end) != '\n' && (end == start || font.substringWidth(text, start, end + 1 - start) <= width))
      {
        end++;
      }
      if (g != null)
      {
        g.setFont(font);
        g.drawSubstring(text, start, end - start, 0, y, Graphics.TOP | Graphics.LEFT);
      }
      y += font.getHeight();
      // Steps past a newline, so the next line starts after it. For example, "a\nb" draws "a" and
      // then "b" on two rows.
      start = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
    }
    return y;
  }
}
