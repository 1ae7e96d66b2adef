/*
 * Thread that merges the views chosen in the merge dialog, reading the merge type from that dialog
 * when it runs.
 */
package unnamed;

import java.util.List;

final class MergeThread extends Thread
{
  private List files;
  private MergeFilesDialog request;
  private FileMerger merger;
  
  MergeThread(FileMerger merger_, String name_, List files_, MergeFilesDialog request_)
  {
    super(name_);
    merger = merger_;
    files = files_;
    request = request_;
  }
  
  public final void run()
  {
    FileMerger.mergeViews(merger, files, request.getMergeType());
  }
}
