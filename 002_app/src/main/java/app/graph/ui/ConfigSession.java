package app.graph.ui;

/** A named set of parts a configured item (an edge) takes its behaviour from. */
final class ConfigSession {
    final String name;
    WS wsImpl;
    xA xAImpl;
    Pi piImpl;
    Ii iiImpl;
    IM imImpl;
    wo pathCalculator;
    WM wmImpl;
    wb wbImpl;
    Dc bendHandler;
    Tk tkImpl;
    IO ioImpl;
    C cImpl;
    xp xpImpl;
    q qImpl;
    F6 f6Impl;
    J jImpl;

    ConfigSession(String name) {
        this.name = name;
    }
}
