package unnamed;

import java.util.ArrayList;

/** One page of the grid browser: its status, its section actions and its grid or image items. */
public final class GridData {
    public ApiResult result;
    public ArrayList<ActionItem> actions;
    public ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
    public ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    /**
     * Both item lists start empty and are filled in server order. A page may fill either one or
     * both.
     */
    public GridData(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        // The section actions; GridQuery.sectionId names the selected one.
        actions = json.getActions("Actions");
        for (NetworkResult item : json.getList("GridItems")) {
            gridItems.add(new GridItem(item));
        }
        for (NetworkResult item : json.getList("ImageItems")) {
            imageItems.add(new ImageItem(item));
        }
    }
}
