/*
 * Keeps the current StreamQuality, starting at Origin, and listens on the default EventBus only
 * between attach and detach. Each ItemWrapperEvent becomes a setQuality call, which posts a
 * QualityUpdateEvent only when the value actually changes.
 */
package com.umeng.pro;

import de.greenrobot.event.EventBus;

public class QualityModule extends BaseModule {

    private StreamQuality quality = StreamQuality.Origin;


    public void setQuality(final StreamQuality quality) {
        // Comparing against the stored value means a repeated quality posts nothing, so listeners
        // see one event per real change.
        if (this.quality == quality) {
            return;
        }
        this.quality = quality;
        EventBus.getDefault().post(new QualityUpdateEvent(quality, ChangeState.changed));
    }

    @Override
    protected void onAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Quality;
    }

    public void onEvent(ItemWrapperEvent event) {
        setQuality(event.getItem());
    }
}
