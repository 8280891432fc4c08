/*
 * Loads the user's settings from a properties file under the home folder and exposes typed getters
 * and setters. Each getter falls back to a default when its key is absent. Setters only change the
 * in-memory properties, so nothing reaches disk until save is called.
 */
package fr.lanvatia.masc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The user's settings, kept in {@code masc.properties} in the folder {@code .masc} of the user's
 * home, where the log file is written too.
 */
public class MascConfig {

    private static final Log log = LogFactory.getLog(MascConfig.class);

    protected final Properties properties = new Properties();

    /** The folder of the settings and the log. */
    public static File getDirectory() {
        return new File(System.getProperty("user.home"), ".masc");
    }

    public static File getLogFile() {
        return new File(getDirectory(), "masc.log");
    }

    protected static File getFile() {
        return new File(getDirectory(), "masc.properties");
    }

    /**
     * When the file is missing, the config starts with no keys. A read failure is logged rather
     * than thrown, so startup goes on with the defaults for any key not loaded.
     */
    public static MascConfig load() {
        MascConfig config = new MascConfig();
        if (getFile().exists()) {
            try (InputStream in = Files.newInputStream(getFile().toPath())) {
                config.properties.load(in);
            } catch (IOException e) {
                log.error("Cannot read " + getFile(), e);
            }
        }
        return config;
    }

    public void save() throws IOException {
        // The folder is created first, because the output stream cannot open a file in a missing
        // folder; an existing file is replaced.
        getDirectory().mkdirs();
        try (OutputStream out = Files.newOutputStream(getFile().toPath())) {
            properties.store(out, "MASC");
        }
    }

    public String getRCommand() {
        return properties.getProperty("r.command", "Rscript");
    }

    public void setRCommand(String command) {
        properties.setProperty("r.command", command);
    }

    public String getDexiCommand() {
        return properties.getProperty("dexi.command", "dexi");
    }

    public void setDexiCommand(String command) {
        properties.setProperty("dexi.command", command);
    }

    public String getSiteUrl() {
        return properties.getProperty("site.url", "");
    }

    public void setSiteUrl(String url) {
        properties.setProperty("site.url", url);
    }

    public String getHelpUrl() {
        return properties.getProperty("help.url", "");
    }

    public void setHelpUrl(String url) {
        properties.setProperty("help.url", url);
    }

    /**
     * setLocale stores the tag through toLanguageTag, so a locale set there reads back as the same
     * tag; with no key, the tag en-GB is used.
     */
    public Locale getLocale() {
        return Locale.forLanguageTag(properties.getProperty("locale", "en-GB"));
    }

    public void setLocale(Locale locale) {
        properties.setProperty("locale", locale.toLanguageTag());
    }
}
