/*
 * Runs on date-format edits and clears the dialog's info unless the panel is updating itself.
 */
package unnamed;

final class OwnerUpdater implements Runnable {

   private RegexParserPanel owner;

   OwnerUpdater(final RegexParserPanel owner) {

      this.owner = owner;
   }

   @Override
   public final void run() {
      if (!owner.updating) {
         owner.owner.clearInfo();
      }
   }
}
