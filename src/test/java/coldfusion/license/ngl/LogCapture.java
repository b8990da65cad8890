package coldfusion.license.ngl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;

/**
 * Collects the messages the library logs while it is open (the test log config logs nothing).
 */
public final class LogCapture extends AbstractAppender implements AutoCloseable {

    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final LoggerContext context = (LoggerContext) LogManager.getContext(false);
    private final LoggerConfig root = context.getConfiguration().getRootLogger();
    private final Level savedLevel = root.getLevel();

    public LogCapture() {
        super("capture", null, null, true, Property.EMPTY_ARRAY);
        start();
        root.addAppender(this, Level.ALL, null);
        root.setLevel(Level.ALL);
        context.updateLoggers();
    }

    @Override
    public void append(LogEvent event) {
        messages.add(event.getMessage().getFormattedMessage());
    }

    public boolean has(String text) {
        return messages.stream().anyMatch(m -> m.contains(text));
    }

    public String all() {
        return String.join("\n", messages);
    }

    @Override
    public void close() {
        root.removeAppender(getName());
        root.setLevel(savedLevel);
        context.updateLoggers();
    }
}
