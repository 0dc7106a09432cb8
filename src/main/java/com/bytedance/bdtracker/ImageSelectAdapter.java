/*
 * Feeds a RecyclerView grid of images. An optional camera cell at position 0 shifts every image
 * down one place. Binding sizes each cell as an itemSize square, loads its picture through the
 * config's image loader, and sets its check mark, number, GIF label and duration text. Clicks
 * travel from each holder to the adapter and on to whichever item or check listener is set. The
 * adapter owns the selected list; toggleSelection edits it and then redraws the affected visible
 * cells through the grid's layout manager instead of rebinding the whole list.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.R;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ItemViewHolder> {

    private List<Image> images;
    /**
     * Selected images in the order they were added; membership is tested with contains, so it
     * rests on Image.equals. Only setSelectedPaths and toggleSelection change it.
     */
    private final List<Image> selectedImages = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * While true, position 0 is the camera cell and image i sits at position i + 1.
     */
    private boolean showCamera = true;
    private boolean showCheck = true;
    private boolean showNumber = false;
    private boolean showDuration = false;
    private ImageConfig config;
    private AbsListView.LayoutParams itemLayoutParams;
    private OnItemClickListener itemClickListener;
    private OnItemCheckListener checkListener;
    /**
     * Zero until setItemSize is called; while zero, cells keep MATCH_PARENT params and no picture
     * is loaded.
     */
    private int itemSize;
    /**
     * Optional; without it every selected cell shows the number 1.
     */
    private NumberProvider numberProvider;
    /**
     * Used only to map adapter positions to the child views currently on screen.
     */
    private GridLayoutManager layoutManager;

    public ImageSelectAdapter(Context context, List<Image> images, ImageConfig config,
                              GridLayoutManager layoutManager) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.config = config;
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutManager = layoutManager;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        // A repeated value returns early, avoiding a full rebind.
        if (this.showCamera == showCamera) return;
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    /**
     * This setter and the next two do not notify, so a change shows only on the next bind or
     * updateItemState.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    private int computeItemCount() {
        // For example, 5 images with the camera shown give 6 items.
        return showCamera ? images.size() + 1 : images.size();
    }

    public Image getItem(int position) {
        // With the camera shown, position 0 gives null and position 3 gives images index 2.
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the camera cell is toggled.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera cell and type 1 an image; onCreateViewHolder and onBindViewHolder
        // branch on these two values.
        if (showCamera) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }
        return 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = viewType == 0 ? inflater.inflate(R.layout.imageselector_item_camera, parent, false) :
                inflater.inflate(R.layout.imageselector_item_image, parent, false);
        // Before setItemSize these are MATCH_PARENT params; afterwards they are an itemSize
        // square.
        view.setLayoutParams(itemLayoutParams);
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final View itemView = holder.itemView;

        if (itemView != null) {
            final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // A recycled view may carry params from before the last setItemSize, so its height is
            // compared with itemSize and the current square is re-applied.
            if (lp.height != itemSize) {
                itemView.setLayoutParams(itemLayoutParams);
            }
            // Visibility is reset because the media-type branch below may have hidden this view
            // for an earlier item.
            itemView.setVisibility(View.VISIBLE);
        }

        // The camera cell has no image and no data to bind.
        if (getItemViewType(position) == 0) {
            return;
        }

        final Image image = getItem(position);
        if (image == null) {
            return;
        }

        // type 2: only items with a duration are shown
        if (config.getMediaType() == 2 && image.duration <= 0) {
            if (null != itemView) {
                itemView.setVisibility(View.GONE);
                return;
            }
        }

        // The holder's click listeners read these fields; until the first bind the image is null
        // and clicks are ignored.
        holder.image = image;
        holder.position = position;

        updateCheckView(image, holder);
        // The picture is requested at itemSize by itemSize and only once a size is known.
        if (itemSize > 0) {
            config.getImageLoader().displayImage(context, image.path, holder.photoImage, itemSize, itemSize);
        }

        bindGifLabel(holder.formatText, image);
        bindDuration(holder.sizeText, image);
    }

    private void bindGifLabel(TextView textView, Image image) {
        // The label is shown only for a non-empty name whose getExtension result ends in "gif". The match
        // is case-sensitive.
        if (!TextUtils.isEmpty(image.name) && com.yancy.imageselector.utils.MediaTextUtils.getExtension(image.name).endsWith("gif")) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("GIF");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void bindDuration(TextView textView, Image image) {
        // With the flag off the text is hidden whatever the image holds.
        if (!showDuration) {
            textView.setVisibility(View.GONE);
            return;
        }

        // Either a positive size or a positive duration shows the text, but the text is always
        // formatted from duration. An image with size 2048 and duration 0 shows the formatted
        // value of 0.
        if (image.size > 0 || image.duration > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(com.yancy.imageselector.utils.MediaTextUtils.formatDuration(image.duration));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Camera holders set a click listener and return early, so all their view fields stay null;
     * updateCheckView never reaches them because getItem gives null for that cell.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photoImage;
        ImageView checkImage;
        TextView checkNumber;
        TextView sizeText;
        TextView formatText;
        View checkView;

        Image image;
        int position;

        ItemViewHolder(final View view, final int viewType) {
            super(view);
            if (viewType == 0) {
                // camera entry
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera click reports a null image at position 0, so listeners tell
                        // it apart from images by the null.
                        dispatchItemClick(null, 0);
                    }
                });
                return;
            }
            photoImage = view.findViewById(R.id.photo_image);
            checkImage = view.findViewById(R.id.photo_check_img);
            checkNumber = view.findViewById(R.id.photo_check_tv);
            TypeFaceUtils.TYPEFACE.apply(checkNumber);
            formatText = view.findViewById(R.id.photo_format_tv);
            TypeFaceUtils.TYPEFACE.apply(formatText);
            sizeText = view.findViewById(R.id.photo_size_tv);
            TypeFaceUtils.TYPEFACE.apply(sizeText);

            // updateItemState reads this tag back from the visible child to reach the holder
            // without a rebind.
            view.setTag(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (image != null) {
                        getAdapter().dispatchItemClick(image, position);
                    }
                }
            });
            checkView = view.findViewById(R.id.photo_check);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (image != null) {
                        getAdapter().dispatchCheckClick(image, position);
                    }
                }
            });
        }

        final ImageSelectAdapter getAdapter() {
            return ImageSelectAdapter.this;
        }
    }

    /**
     * With no listener set, the click is dropped.
     */
    private void dispatchItemClick(Image image, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(image, position);
        }
    }

    /**
     * The adapter does not change the selection here; the listener decides, for instance by
     * calling toggleSelection.
     */
    private void dispatchCheckClick(Image image, int position) {
        if (checkListener != null) {
            checkListener.onItemCheck(image, position);
        }
    }

    /**
     * init selected data list
     */
    public void setSelectedPaths(ArrayList<String> picList) {

        // Paths match images case-insensitively. Unmatched paths are dropped, and a path listed
        // twice adds its image twice. Every call refreshes, so a cleared selection is redrawn too.
        selectedImages.clear();
        for (String path : picList) {
            Image tmpPic = findImageByPath(path);
            if (tmpPic != null) {
                selectedImages.add(tmpPic);
            }
        }
        notifyDataSetChanged();
    }

    public void updateItemState(int position) {
        // Only positions between the first and last visible ones are touched, and index is
        // position minus the first. With first = 10, position 12 gives index 2. Other items pick
        // up their state on their next bind.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int index = position - first;
        if (position >= first && position <= last && index >= 0) {
            // The child index counts from the first visible view, and the cast depends on the
            // setTag(this) done in the image holder.
            ItemViewHolder holder = (ItemViewHolder) layoutManager.getChildAt(index).getTag();
            Image image = getItem(position);
            updateCheckView(image, holder);
        }
    }

    /**
     * Chooses one of three looks: hidden check controls, a numbered check, or a plain checked or
     * unchecked mark. The photo's selected state follows membership in selectedImages.
     */
    private void updateCheckView(Image image, ItemViewHolder holder) {
        if (image == null || holder == null) return;
        if (showCheck) {
            holder.checkImage.setVisibility(View.VISIBLE);
            if (showNumber) {

                holder.checkView.setVisibility(View.VISIBLE);

                if (selectedImages.contains(image)) {
                    // The provider's value is shown plus one. A result of 0 shows "1" and 2 shows
                    // "3"; with no provider the value is 0, so every selected cell shows "1".
                    int number = getSelectedNumber(image) + 1;
                    if (number > 0) {
                        holder.checkImage.setImageResource(R.drawable.imageselector_select_checked_tv_bg);
                        holder.checkNumber.setVisibility(View.VISIBLE);
                        holder.checkNumber.setText(String.valueOf(number));
                        holder.photoImage.setSelected(true);
                    }
                } else {
                    holder.photoImage.setSelected(false);
                    holder.checkImage.setImageResource(R.drawable.imageselector_select_uncheck);
                    holder.checkNumber.setVisibility(View.GONE);
                }
            } else {
                // Without numbers the count text is hidden and only the check drawable changes.
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkNumber.setVisibility(View.GONE);
                if (selectedImages.contains(image)) {
                    holder.photoImage.setSelected(true);
                    holder.checkImage.setImageResource(R.drawable.imageselector_select_checked);
                } else {
                    holder.photoImage.setSelected(false);
                    holder.checkImage.setImageResource(R.drawable.imageselector_select_uncheck);
                }
            }
        } else {
            holder.checkView.setVisibility(View.GONE);
            holder.checkNumber.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.GONE);
        }
    }

    private int getSelectedNumber(Image image) {
        // Falls back to 0 when no provider is set.
        if (numberProvider != null) {
            return numberProvider.getNumber(image);
        }
        return 0;
    }

    public void setItemSize(int columnWidth) {
        // An unchanged width returns early; otherwise new square params are built and every cell
        // is rebound so they take the new size.
        if (itemSize == columnWidth) return;
        itemSize = columnWidth;
        itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);

        notifyDataSetChanged();
    }

    public void toggleSelection(Image image, int position) {
        // A second call with the same image undoes the first, so repeated taps alternate between
        // selected and not.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }

        // The tapped cell is redrawn first, whether it was added or removed.
        updateItemState(position);

        //全部刷新
        if (config.isMultiSelect()) {
            // In multi-select with more than one allowed, every still-selected cell is redrawn so
            // its number follows the new order. For example, image index 3 with the camera shown
            // is redrawn at position 4.
            if (config.getMaxCount() > 1) {
                for (Image selectedImage : selectedImages) {
                    // An image missing from the list gives indexOf -1. That maps to position 0,
                    // the camera cell, which updateCheckView skips, or to -1 without a camera,
                    // which updateItemState skips.
                    int selPos = images.indexOf(selectedImage) + (showCamera ? 1 : 0);
                    updateItemState(selPos);
                }
            }
        }
    }

    private Image findImageByPath(String path) {
        // A null or empty list gives null. Otherwise the first image whose path matches
        // case-insensitively wins; a null image.path would throw.
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setNumberProvider(NumberProvider numberProvider) {
        this.numberProvider = numberProvider;
    }

    /**
     * Supplies a selected image's number; the adapter displays the result plus one.
     */
    public interface NumberProvider {
        int getNumber(Image image);
    }

    public interface OnItemClickListener {
        void onItemClick(Image image, int position);
    }

    public interface OnItemCheckListener {
        void onItemCheck(Image image, int position);
    }
}
