/*
 * Callback that reports upload progress as success counts plus completion flags.
 */
package info.com.excisemp.volley;

public interface UploadingServiceDataStatus {
    void uploadingImageStatus(int total_success_count, boolean isUploadingImageCompleteForOneData);

    void updatingDataStatus(int total_success_count, boolean isUploadingDataComplete);
}
