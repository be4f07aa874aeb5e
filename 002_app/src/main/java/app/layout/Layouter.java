package app.layout;

/** A name for layout.stages.Layouter. */
public interface Layouter extends layout.stages.Layouter {
}
