package unnamed;

import java.util.List;

//this runnable applies copies of the given tag options to the parsed tags
final class TagsApplier implements Runnable
{
  private List items;
  private Log4jPatternPanel panel;
  
  TagsApplier(Log4jPatternPanel p, List l)
  {
  	panel = p;
  	this.items = l;
  }
  
	@Override
  public final void run()
  {
  	int i = 0;
  	
  	for (PatternConverter tag : panel.tags)
  	{
  		if (i < items.size()) tag.setOptions((ConverterOptions)((ConverterOptions)items.get(i)).clone());
  	
  		i++;
  	}
  	
    panel.owner.clearInfo();
  }
}
