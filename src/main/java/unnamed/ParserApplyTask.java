/*
 * Deferred task that, when run, loads the given LogParser into the target ParserPanel2; it holds
 * only those two objects.
 */
package unnamed;

/** Task loading the parser into the target panel */
    final class ParserApplyTask implements Runnable {
        private ParserPanel2 target;
        private LogParser parser;
        ParserApplyTask(NewParserDialog dialog, ParserPanel2 target, LogParser parser) {
            this.target = target;
            this.parser = parser;
        }
        public final void run() {
            target.loadParser(parser);
        }
    }
