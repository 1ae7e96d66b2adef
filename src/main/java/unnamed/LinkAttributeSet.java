/*
 * Attribute set tagged with a "Link" key, which marks text as a clickable source link.
 */
package unnamed;

import javax.swing.text.SimpleAttributeSet;

@SuppressWarnings("serial")
final class LinkAttributeSet extends SimpleAttributeSet
{
	public LinkAttributeSet()
	{
		super();
		addAttribute("Link", 1);
	}
}
