/*
 * Parses the update answer: the status from StatusInfo, then the current version, latest version
 * and download URL as strings from top-level keys.
 */
package unnamed;

/** The answer of /utility/Update. */
final class UpdateResult {
    ApiResult status;
    String currentVersion;
    String latestVersion;
    String downloadUrl;

    UpdateResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        currentVersion = result.getString("CurrentVersion");
        latestVersion = result.getString("LatestVersion");
        downloadUrl = result.getString("DownloadUrl");
    }
}
