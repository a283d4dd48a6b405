package dev.beans.presentation;

/**
 * A {@link PropertyPresenter} that needs the owner of the presentation, e.g. the panel showing the beans.
 */
public interface OwnerPropertyPresenter extends PropertyPresenter {

	/** Gives the owner of the presentation, before the first value is read. */
	void setBean(Object owner);
}
