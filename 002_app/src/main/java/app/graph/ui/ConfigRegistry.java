/*
 * Keeps a map from names to ConfigSession objects, each filled from a class-keyed component map;
 * register rejects maps that lack the wo or Dc entry. lookup reads one slot back by matching the
 * class object exactly, and activate swaps an item's session only when it differs, runs that
 * session's C component on the item if one is set, and then calls sessionChanged. The constructor
 * builds a default session with its own bend handler and path calculator but does not put it into
 * the name map, so it is reachable only through getDefaultSession.
 */
package app.graph.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named session registry that groups component implementations so an item
 * can quickly switch its entire configuration via {@code activate(item, name)}.
 *
 * <p>{@link #buildInstanceMap()} creates a component map holding the default
 * bend handler and path calculator, and {@link #register} maps string keys
 * to fully-configured sessions.
 */
public final class ConfigRegistry {
    /**
     * Raw map from session name to ConfigSession; registering a name that is already present
     * replaces the earlier session.
     */
    Map sessions;
    /**
     * Read-only live view of the map's keys, so later register and unregister calls show through
     * without rebuilding it.
     */
    Set sessionNames;
    private final ConfigSession defaultSession = new ConfigSession("DEFAULT");

    ConfigRegistry() {
        defaultSession.bendHandler = new DefaultBendHandler();
        defaultSession.pathCalculator = new DefaultPathCalculator();
        sessions = new HashMap();
        sessionNames = Collections.unmodifiableSet(sessions.keySet());
    }

    /** Builds a map of the default component instances keyed by class. */
    public Map buildInstanceMap() {
        // Each call makes fresh instances, so sessions registered from two separate maps do not
        // share handler objects.
        Map map = new HashMap();
        map.put(s.D.Dc.class, new DefaultBendHandler());
        map.put(s.D.wo.class, new DefaultPathCalculator());
        return map;
    }

    /** Registers a named session populated from the given component map. */
    public void register(String sessionName, Map components) {
        // All sixteen slots are read, and a missing key leaves its slot null; a value of the wrong
        // type throws ClassCastException here, before the required-entry checks.
        ConfigSession session = new ConfigSession(sessionName);
        session.wsImpl = (WS) components.get(s.D.WS.class);
        session.xAImpl = (xA) components.get(s.D.xA.class);
        session.piImpl = (Pi) components.get(s.D.Pi.class);
        session.iiImpl = (Ii) components.get(s.D.Ii.class);
        session.imImpl = (IM) components.get(s.D.IM.class);
        session.pathCalculator = (wo) components.get(s.D.wo.class);
        session.wmImpl = (WM) components.get(s.D.WM.class);
        session.wbImpl = (wb) components.get(s.D.wb.class);
        session.bendHandler = (Dc) components.get(s.D.Dc.class);
        session.tkImpl = (Tk) components.get(s.D.Tk.class);
        session.ioImpl = (IO) components.get(s.D.IO.class);
        session.cImpl = (C) components.get(s.D.C.class);
        session.xpImpl = (xp) components.get(s.D.xp.class);
        session.qImpl = (q) components.get(s.D.q.class);
        session.f6Impl = (F6) components.get(s.D.F6.class);
        session.jImpl = (J) components.get(s.D.J.class);
        // The checks run before the put below, so a rejected map leaves the registry unchanged.
        if (session.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (session.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        sessions.put(sessionName, session);
    }

    /** Retrieves a single component by session name and type. */
    public Object lookup(String sessionName, Class type) {
        // An unknown session name and an unmatched class both yield null, so a null result cannot
        // tell the two cases apart.
        ConfigSession session = (ConfigSession) sessions.get(sessionName);
        if (session == null) return null;
        if (type == s.D.WS.class) return session.wsImpl;
        if (type == s.D.xA.class) return session.xAImpl;
        if (type == s.D.Pi.class) return session.piImpl;
        if (type == s.D.Ii.class) return session.iiImpl;
        if (type == s.D.IM.class) return session.imImpl;
        if (type == s.D.wo.class) return session.pathCalculator;
        if (type == s.D.WM.class) return session.wmImpl;
        if (type == s.D.F6.class) return session.f6Impl;
        if (type == s.D.J.class) return session.jImpl;
        if (type == s.D.wb.class) return session.wbImpl;
        if (type == s.D.Dc.class) return session.bendHandler;
        if (type == s.D.Tk.class) return session.tkImpl;
        if (type == s.D.IO.class) return session.ioImpl;
        if (type == s.D.C.class) return session.cImpl;
        if (type == s.D.xp.class) return session.xpImpl;
        if (type == s.D.q.class) return session.qImpl;
        return null;
    }

    ConfigSession getDefaultSession() {
        return defaultSession;
    }

    /** Activates a named session on the given item. */
    public void activate(ConfiguredItem item, String sessionName) {
        // Unlike lookup, an unknown name here is an error rather than a null result.
        ConfigSession session = (ConfigSession) sessions.get(sessionName);
        if (session == null) {
            throw new IllegalArgumentException();
        }
        // Re-activating the session the item already holds does nothing: configure and
        // sessionChanged are skipped.
        if (ConfiguredItem.getSession(item) != session) {
            ConfiguredItem.setSession(item, session);
            if (ConfiguredItem.getSession(item).cImpl != null) {
                ConfiguredItem.getSession(item).cImpl.configure(item);
            }
            item.sessionChanged();
        }
    }

    public Set getSessionNames() {
        return sessionNames;
    }

    /**
     * Only the name entry is dropped; items activated earlier are not touched here and keep their
     * reference to the session.
     */
    public void unregister(String sessionName) {
        sessions.remove(sessionName);
    }
}
