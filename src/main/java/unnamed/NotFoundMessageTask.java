/*
 * Runnable that shows an info dialog saying the current search text was not found in the current
 * scope, prefixed with the given word, reading the shared static search parameters when run.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

final class NotFoundMessageTask implements Runnable
{
    private String message = null;
    
    NotFoundMessageTask(SearchController searchController, String newMessage)
    {
        message = newMessage;
    }
    
    @Override
    public final void run()
    {
        DialogUtils.showInfo(message + " " + "\"" + SearchController.searchParams.getSearchText()
                + "\" not found in " + "[" + SearchController.searchParams.getScopeDescription() + "]", SearchController.searchParams);
    }
}
