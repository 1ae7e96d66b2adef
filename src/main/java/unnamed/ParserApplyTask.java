/*
 * Deferred task that, when run, loads the given LogParser into the target ParserTypePanel; it holds
 * only those two objects.
 */
package unnamed;

/** Task loading the parser into the target panel */
    final class ParserApplyTask implements Runnable {
        private ParserTypePanel target;
        private LogParser parser;
        ParserApplyTask(NewParserDialog dialog, ParserTypePanel target, LogParser parser) {
            this.target = target;
            this.parser = parser;
        }
        public final void run() {
            target.loadParser(parser);
        }
    }
