/*
 * Describes a full-width list row for an Epoxy controller whose view, an ItemLoadMoreModel, is
 * built in code and has no attributes of its own. buildView creates the view, and the framework
 * then calls handlePreBind, bind and handlePostBind in turn, and unbind when the row is released;
 * optional bound and unbound listeners fire inside those calls. Every setter that changes state
 * calls onMutation first, and addTo turns on validation so that changes made after the model joins
 * a controller are caught at bind time. Equality and hashing add only whether each listener is set
 * to the base model's own fields.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

public class ItemLoadMoreModelModel_ extends EpoxyModel<ItemLoadMoreModel> implements GeneratedModel<ItemLoadMoreModel>, ItemLoadMoreModelModelBuilder {
    /**
     * Optional callback run from handlePostBind after each bind; equals and hashCode look only at
     * whether it is set, never at which listener it is.
     */
    private OnModelBoundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Created with size 0 and no bit is set anywhere in this class; reset clears it along with the
     * listeners.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

    public ItemLoadMoreModelModel_() {
    }

    /**
     * Adds the model to the controller first, then records its state so the later validate calls
     * can spot changes made after adding.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Builds the row in code from the parent's context instead of inflating a layout: MATCH_PARENT
     * width spans the list, WRAP_CONTENT height fits the content, and margin params let the parent
     * apply margins.
     */
    protected ItemLoadMoreModel buildView(ViewGroup parent) {
        ItemLoadMoreModel view = new ItemLoadMoreModel(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Runs before binding and fails if the model was changed after addTo; the position is passed
     * only for the error report.
     */
    public void handlePreBind(EpoxyViewHolder holder, ItemLoadMoreModel object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bind(ItemLoadMoreModel object) {
        super.bind(object);
    }

    /**
     * Diff-aware bind; with no attributes there is nothing to compare against the previous model,
     * so both branches end in the plain base bind.
     */
    public void bind(ItemLoadMoreModel object, EpoxyModel previousModel) {
        if (!(previousModel instanceof ItemLoadMoreModelModel_)) {
            this.bind(object);
        } else {
            ItemLoadMoreModelModel_ that = (ItemLoadMoreModelModel_)previousModel;
            super.bind(object);
        }
    }

    /**
     * The bound listener runs first and validation after it, so a listener that changes the model
     * during bind is also caught.
     */
    public void handlePostBind(ItemLoadMoreModel object, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * onMutation runs before the field is written, so changing a model that is already in a
     * controller is reported rather than missed.
     */
    public ItemLoadMoreModelModel_ onBind(OnModelBoundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> listener) {
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The base unbind completes before the unbound listener is told, so the listener sees a view
     * that is already unbound.
     */
    public void unbind(ItemLoadMoreModel object) {
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

    }

    public ItemLoadMoreModelModel_ onUnbind(OnModelUnboundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Returns the full span count whatever the position or item count: in a 3-span grid this row
     * takes all 3 spans and so sits on a line by itself.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public ItemLoadMoreModelModel_ id(long id) {
        super.id(id);
        return this;
    }

    public ItemLoadMoreModelModel_ id(@NonNull Number... ids) {
        super.id(ids);
        return this;
    }

    public ItemLoadMoreModelModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ItemLoadMoreModelModel_ id(@NonNull CharSequence key) {
        super.id(key);
        return this;
    }

    public ItemLoadMoreModelModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    public ItemLoadMoreModelModel_ id(@NonNull CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Always throws, because the view comes from buildView, not from a layout resource.
     */
    public ItemLoadMoreModelModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public ItemLoadMoreModelModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public ItemLoadMoreModelModel_ show() {
        super.show();
        return this;
    }

    public ItemLoadMoreModelModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public ItemLoadMoreModelModel_ hide() {
        super.hide();
        return this;
    }

    @LayoutRes
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    protected int getViewType() {
        return 0;
    }

    /**
     * Drops both listeners and clears the attribute bits before the base reset, so a reused model
     * starts with no callbacks.
     */
    public ItemLoadMoreModelModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        super.reset();
        return this;
    }

    /**
     * Equal when the base fields match and each listener is set on both models or on neither; two
     * models holding different listener objects still compare equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ItemLoadMoreModelModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ItemLoadMoreModelModel_ that = (ItemLoadMoreModelModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Mixes the two presence flags into the base hash with factor 31 to match equals: for base
     * hash h, with only the bound listener set, the result is (31*h + 1)*31 + 0.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    /**
     * The braces stay empty because the model has no attributes to print.
     */
    public String toString() {
        return "ItemLoadMoreModelModel_{}" + super.toString();
    }
}
