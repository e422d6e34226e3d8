/*
 * Holds a reply made of a Result string and a list of DTList records, each describing one
 * inspection form by id, name, description, creation date and an active flag. Every member is a
 * plain getter or setter with no checks, so values pass through exactly as set.
 */
package info.com.excisemp.dto;

import java.io.Serializable;
import java.util.List;

public class ExciseFormDto implements Serializable {
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String value) {
        Result = value;
    }

    private List<DTList> DTList;

    public List<DTList> getDTList() {
        return DTList;
    }

    public void setDTList(List<DTList> value) {
        this.DTList = value;
    }

    /**
     * Non-static inner class: each instance is created through an ExciseFormDto, e.g. dto.new
     * DTList(), and keeps a reference to it, so Java serialization of a DTList also writes that
     * outer object.
     */
    public class DTList implements Serializable {
        private int InspectionFormId;
        private String InspectionForm;
        private String CreatedDate;
        private String Description;
        private boolean IsActive;

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String value) {
            CreatedDate = value;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean value) {
            IsActive = value;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String value) {
            Description = value;
        }

        public String getInspectionForm() {
            return InspectionForm;
        }

        public void setInspectionForm(String value) {
            InspectionForm = value;
        }

        public int getInspectionFormId() {
            return InspectionFormId;
        }

        public void setInspectionFormId(int value) {
            InspectionFormId = value;
        }

    }
}
