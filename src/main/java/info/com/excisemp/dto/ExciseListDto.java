/*
 * Holds a reply made of a Result string and a list of DTList unit records, and each unit record
 * carries its own list of UnitInspectionFormSubmissionMdl entries, giving a three-level tree from
 * reply to unit to submission. Every member is a plain field with a getter and setter, with no
 * parsing or checks, so dates, coordinates and most answers stay strings exactly as supplied. Both
 * nested types repeat InspectionUnitId, InspectionFormId and InspectionForm, and nothing here
 * keeps those copies in step.
 */
package info.com.excisemp.dto;

import java.io.Serializable;
import java.util.List;

public class ExciseListDto implements Serializable {
    /**
     * An unassigned String field is null in Java, so a fresh instance reports null here rather
     * than an empty string.
     */
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String value) {
        Result = value;
    }

    /**
     * The field and the nested type share the name DTList; Java keeps type and variable names
     * apart, so List<DTList> here names the inner class below.
     */
    private List<DTList> DTList;

    public List<DTList> getDTList() {
        return DTList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getDTList; passing null leaves the getter returning null.
     */
    public void setDTList(List<DTList> value) {
        this.DTList = value;
    }

    //DTList
    public class DTList implements Serializable {
        /**
         * One unit record. As a non-static inner class of ExciseListDto, an instance must be
         * created through an outer instance, e.g. list.new DTList(), and holds a reference to it,
         * which Java serialization writes along with it. The int ids read as 0 when never set.
         */
        private int InspectionUnitId;
        private int InspectionFormId;
        private int OfficerLoginId;
        private int CityId;
        /**
         * Text fields, including the two dates, are kept as raw strings; no format is parsed or
         * enforced, so a date reads back exactly as it was set.
         */
        private String InspectionForm;
        private String UnitName;
        private String Description;
        private String CreatedDate;
        private String InspectionLastDate;
        private String POCName;
        private String POCMobileNo;
        private String POCEmailId;
        /**
         * Unlike the boolean flag in ExciseFormDto.DTList, IsActive here is a String, so a value
         * such as "true" is stored as text and callers compare it as text.
         */
        private String IsActive;
        /**
         * Field and element type share one name; the elements are instances of the sibling inner
         * class UnitInspectionFormSubmissionMdl, which belongs to ExciseListDto rather than to
         * DTList.
         */
        private List<UnitInspectionFormSubmissionMdl> UnitInspectionFormSubmissionMdl;

        public int getInspectionFormId() {
            return InspectionFormId;
        }

        public void setInspectionFormId(int value) {
            InspectionFormId = value;
        }

        public String getInspectionForm() {
            return InspectionForm;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String value) {
            Description = value;
        }

        public void setInspectionForm(String value) {
            InspectionForm = value;
        }

        /**
         * Returns the stored list reference as is: null until the setter runs, and not copied, so
         * edits made through it change this record.
         */
        public List<UnitInspectionFormSubmissionMdl> getUnitInspectionFormSubmissionMdl() {
            return UnitInspectionFormSubmissionMdl;
        }

        /**
         * Keeps the passed list itself; an empty list and null are both accepted and stay
         * distinct.
         */
        public void setUnitInspectionFormSubmissionMdl(List<UnitInspectionFormSubmissionMdl> value) {
            this.UnitInspectionFormSubmissionMdl = value;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String value) {
            CreatedDate = value;
        }

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String value) {
            IsActive = value;
        }

        public String getInspectionLastDate() {
            return InspectionLastDate;
        }

        public void setInspectionLastDate(String value) {
            InspectionLastDate = value;
        }

        /**
         * Under JavaBeans naming this getter yields the property POCEmailId unchanged, because a
         * name starting with two capitals is not lower-cased, whereas getUnitName yields unitName.
         */
        public String getPOCEmailId() {
            return POCEmailId;
        }

        public void setPOCEmailId(String value) {
            POCEmailId = value;
        }

        public String getPOCMobileNo() {
            return POCMobileNo;
        }

        public void setPOCMobileNo(String value) {
            POCMobileNo = value;
        }

        public String getPOCName() {
            return POCName;
        }

        public void setPOCName(String value) {
            POCName = value;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String value) {
            UnitName = value;
        }

        /**
         * Reads 0 when never set, which a reader cannot tell apart from a real id of 0.
         */
        public int getOfficerLoginId() {
            return OfficerLoginId;
        }

        public void setOfficerLoginId(int value) {
            OfficerLoginId = value;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int value) {
            CityId = value;
        }

        public int getInspectionUnitId() {
            return InspectionUnitId;
        }

        public void setInspectionUnitId(int value) {
            InspectionUnitId = value;
        }

    }

    // UnitInspectionFormSubmissionMdl
    public class UnitInspectionFormSubmissionMdl implements Serializable {
        /**
         * One submitted inspection form. It is another non-static inner class of ExciseListDto, so
         * it too is created through an outer instance, e.g. list.new
         * UnitInspectionFormSubmissionMdl(), and serializes with that outer object; its link to a
         * unit is only the InspectionUnitId value, which nothing checks against the owning DTList.
         */
        private int FormSubmissionId;
        private int InspectionUnitId;
        private int InspectionFormId;
        private String InspectionForm;
        /**
         * Licence identity and address fields are free text with no length or format limit applied
         * here.
         */
        private String LicenseNumber;
        private String LicensyName;
        private String LicensyAddress;
        /**
         * Each answer field below is a String holding the value as supplied; only No_Of_Employees
         * is typed, as int.
         */
        private String Extended_Spirit_Annual_Kota;
        private String Extended_Spirit_Storage_Limit;
        private String Available_Devices_Description;
        /**
         * The only numeric answer; unset reads as 0, and a count beyond the int range cannot be
         * held.
         */
        private int No_Of_Employees;
        private String Excise_Circle_Name;
        /**
         * Both inspection dates are plain strings, so comparing or ordering them needs parsing by
         * the caller; string comparison only matches date order when the text is fixed-width and
         * year-first.
         */
        private String Previous_Inspection_Date;
        private String InspectionDate;
        private String Previous_Inspection_Date_Wise_Tips;
        private String OneApril2020_Initial_Wing;
        private String Dot_Number11_Brochure;
        private String OneApr20_to_InspDate_WingAmount;
        private String Dot_Number13_Brochure;
        private String ExtendedSpirit_WingAmount_On_InspDate;
        private String OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot;
        private String OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot;
        private String OneApr20_To_InspDate_Shart6_ColNo6789_ORNot;
        private String PrevToCurruntInspDate_DateWise_SpiritAmount;
        private String PrevToCurruntInspDate_SpiritAmountDesc_ORNot;
        private String Entry_Spirit_In_WingRegister_ORNot;
        private String Licensy_ManakMaap_Available_ORNot;
        private String Dot_Number18_ManakMaap_Date;
        private String Dot_Number17_ManufAushadhi_DescWing;
        private String Dot_Number19_ManufAushadhi_DescWing;
        private String Dot_Number18_SpiritAmount_AccordFormula_ORNot;
        private String Dot_Number20_ManufAushadhiAmount_CustWise;
        private String Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot;
        private String Licency_Anupalan_Shart3_ORNot;
        private String Any_Other_Comment;
        /**
         * A single String, not a list, so any number of attachments has to fit in this one text
         * value.
         */
        private String Attachments;
        private String Location;
        /**
         * Coordinates are strings, so no range check or numeric conversion happens here; e.g.
         * "23.25" is stored and returned as those characters, and the caller parses it to a double
         * when needed.
         */
        private String Latitude;
        private String Longitude;

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String value) {
            Latitude = value;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String value) {
            Longitude = value;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String value) {
            Location = value;
        }

        public String getAttachments() {
            return Attachments;
        }

        public void setAttachments(String value) {
            Attachments = value;
        }

        /**
         * JavaBeans introspection turns this into the property any_Other_Comment: only the first
         * letter is lower-cased and underscores stay.
         */
        public String getAny_Other_Comment() {
            return Any_Other_Comment;
        }

        public void setAny_Other_Comment(String value) {
            Any_Other_Comment = value;
        }

        public String getLicency_Anupalan_Shart3_ORNot() {
            return Licency_Anupalan_Shart3_ORNot;
        }

        public void setLicency_Anupalan_Shart3_ORNot(String value) {
            Licency_Anupalan_Shart3_ORNot = value;
        }

        public String getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot() {
            return Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot;
        }

        public void setManuf_Expiry_LabelOn_EverySpiritPatra_ORNot(String value) {
            Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot = value;
        }

        public String getDot_Number20_ManufAushadhiAmount_CustWise() {
            return Dot_Number20_ManufAushadhiAmount_CustWise;
        }

        public void setDot_Number20_ManufAushadhiAmount_CustWise(String value) {
            Dot_Number20_ManufAushadhiAmount_CustWise = value;
        }

        public String getDot_Number19_ManufAushadhi_DescWing() {
            return Dot_Number19_ManufAushadhi_DescWing;
        }

        public void setDot_Number19_ManufAushadhi_DescWing(String value) {
            Dot_Number19_ManufAushadhi_DescWing = value;
        }

        public String getDot_Number18_SpiritAmount_AccordFormula_ORNot() {
            return Dot_Number18_SpiritAmount_AccordFormula_ORNot;
        }

        public void setDot_Number18_SpiritAmount_AccordFormula_ORNot(String value) {
            Dot_Number18_SpiritAmount_AccordFormula_ORNot = value;
        }

        public String getDot_Number17_ManufAushadhi_DescWing() {
            return Dot_Number17_ManufAushadhi_DescWing;
        }

        public void setDot_Number17_ManufAushadhi_DescWing(String value) {
            Dot_Number17_ManufAushadhi_DescWing = value;
        }

        public String getDot_Number18_ManakMaap_Date() {
            return Dot_Number18_ManakMaap_Date;
        }

        public void setDot_Number18_ManakMaap_Date(String value) {
            Dot_Number18_ManakMaap_Date = value;
        }

        public String getLicensy_ManakMaap_Available_ORNot() {
            return Licensy_ManakMaap_Available_ORNot;
        }

        public void setLicensy_ManakMaap_Available_ORNot(String value) {
            Licensy_ManakMaap_Available_ORNot = value;
        }

        public String getEntry_Spirit_In_WingRegister_ORNot() {
            return Entry_Spirit_In_WingRegister_ORNot;
        }

        public void setEntry_Spirit_In_WingRegister_ORNot(String value) {
            Entry_Spirit_In_WingRegister_ORNot = value;
        }

        public String getPrevToCurruntInspDate_DateWise_SpiritAmount() {
            return PrevToCurruntInspDate_DateWise_SpiritAmount;
        }

        public void setPrevToCurruntInspDate_DateWise_SpiritAmount(String value) {
            PrevToCurruntInspDate_DateWise_SpiritAmount = value;
        }

        public String getPrevToCurruntInspDate_SpiritAmountDesc_ORNot() {
            return PrevToCurruntInspDate_SpiritAmountDesc_ORNot;
        }

        public void setPrevToCurruntInspDate_SpiritAmountDesc_ORNot(String value) {
            PrevToCurruntInspDate_SpiritAmountDesc_ORNot = value;
        }


        public String getOneApr20_To_InspDate_Shart6_ColNo6789_ORNot() {
            return OneApr20_To_InspDate_Shart6_ColNo6789_ORNot;
        }

        public void setOneApr20_To_InspDate_Shart6_ColNo6789_ORNot(String value) {
            OneApr20_To_InspDate_Shart6_ColNo6789_ORNot = value;
        }

        public String getOneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot() {
            return OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot;
        }

        public void setOneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot(String value) {
            OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot = value;
        }

        public String getOneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot() {
            return OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot;
        }

        public void setOneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot(String value) {
            OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot = value;
        }

        public String getExtendedSpirit_WingAmount_On_InspDate() {
            return ExtendedSpirit_WingAmount_On_InspDate;
        }

        public void setExtendedSpirit_WingAmount_On_InspDate(String value) {
            ExtendedSpirit_WingAmount_On_InspDate = value;
        }


        public String getDot_Number13_Brochure() {
            return Dot_Number13_Brochure;
        }

        public void setDot_Number13_Brochure(String value) {
            Dot_Number13_Brochure = value;
        }

        public String getOneApr20_to_InspDate_WingAmount() {
            return OneApr20_to_InspDate_WingAmount;
        }

        public void setOneApr20_to_InspDate_WingAmount(String value) {
            OneApr20_to_InspDate_WingAmount = value;
        }

        public String getDot_Number11_Brochure() {
            return Dot_Number11_Brochure;
        }

        public void setDot_Number11_Brochure(String value) {
            Dot_Number11_Brochure = value;
        }

        public String getOneApril2020_Initial_Wing() {
            return OneApril2020_Initial_Wing;
        }

        public void setOneApril2020_Initial_Wing(String value) {
            OneApril2020_Initial_Wing = value;
        }

        public String getPrevious_Inspection_Date_Wise_Tips() {
            return Previous_Inspection_Date_Wise_Tips;
        }

        public void setPrevious_Inspection_Date_Wise_Tips(String value) {
            Previous_Inspection_Date_Wise_Tips = value;
        }

        public String getPrevious_Inspection_Date() {
            return Previous_Inspection_Date;
        }

        public void setPrevious_Inspection_Date(String value) {
            Previous_Inspection_Date = value;
        }


        public String getExcise_Circle_Name() {
            return Excise_Circle_Name;
        }

        public void setExcise_Circle_Name(String value) {
            Excise_Circle_Name = value;
        }

        /**
         * The only int accessor here besides the three ids, so callers needing text must convert
         * the value themselves.
         */
        public int getNo_Of_Employees() {
            return No_Of_Employees;
        }

        public void setNo_Of_Employees(int value) {
            No_Of_Employees = value;
        }

        public String getAvailable_Devices_Description() {
            return Available_Devices_Description;
        }

        public void setAvailable_Devices_Description(String value) {
            Available_Devices_Description = value;
        }

        public String getExtended_Spirit_Storage_Limit() {
            return Extended_Spirit_Storage_Limit;
        }

        public void setExtended_Spirit_Storage_Limit(String value) {
            Extended_Spirit_Storage_Limit = value;
        }

        public String getExtended_Spirit_Annual_Kota() {
            return Extended_Spirit_Annual_Kota;
        }

        public void setExtended_Spirit_Annual_Kota(String value) {
            Extended_Spirit_Annual_Kota = value;
        }

        public String getLicensyAddress() {
            return LicensyAddress;
        }

        public void setLicensyAddress(String value) {
            LicensyAddress = value;
        }

        public String getLicensyName() {
            return LicensyName;
        }

        public void setLicensyName(String value) {
            LicensyName = value;
        }

        public String getLicenseNumber() {
            return LicenseNumber;
        }

        public void setLicenseNumber(String value) {
            LicenseNumber = value;
        }

        public String getInspectionDate() {
            return InspectionDate;
        }

        public void setInspectionDate(String value) {
            InspectionDate = value;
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

        public int getInspectionUnitId() {
            return InspectionUnitId;
        }

        public void setInspectionUnitId(int value) {
            InspectionUnitId = value;
        }

        /**
         * Reads 0 until set, so an unset submission id looks the same as a real id of 0.
         */
        public int getFormSubmissionId() {
            return FormSubmissionId;
        }

        public void setFormSubmissionId(int value) {
            FormSubmissionId = value;
        }

    }
}
