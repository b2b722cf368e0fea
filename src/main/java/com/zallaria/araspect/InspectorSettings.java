/*
 * Holds the inspector's display and editing options: edit permission, output limits, line length,
 * and whether fields, only public fields, and methods are shown. A single static instance is
 * shared process-wide and can be replaced with setInstance. Each getter just reports the current
 * value, so changes take effect for later readers.
 */
package com.zallaria.araspect;

public class InspectorSettings {
    
    /**
     * Set to true by the constructor, so new settings allow editing by default.
     */
    private boolean editEnabled;
    
    /**
     * Default 400; setters accept any int without checks.
     */
    private int  toStringLimit = 400;
        
    private int  collectionLimit = 100;
    
    private int lineLength = 180;

    private boolean displayFields = true;

    /**
     * Defaults to false, so non-public fields are listed unless turned on.
     */
    private boolean displayOnlyPublicFields = false;

    private boolean displayMethods = true;

    /**
     * Shared default read via getInstance; setInstance swaps it for every later caller.
     */
    private static InspectorSettings instance  = new InspectorSettings();
    
    
    
    public InspectorSettings() {
        editEnabled = true;
    }
    
    
    public boolean isEditEnabled() {
        return editEnabled;
    }
    
    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }
    
    
    public int getToStringLimit() {
        return toStringLimit;
    }
    
    
    public void setToStringLimit(final int toStringLimit) {
        this.toStringLimit = toStringLimit;
    }
    
    
    public int getCollectionLimit() {
        return collectionLimit;
    }
    
    
    public void setCollectionLimit(final int collectionLimit) {
        this.collectionLimit = collectionLimit;
    }
    
    
    public static InspectorSettings getInstance() {
        return instance;
    }

    
    public static void setInstance(final InspectorSettings instance) {
        InspectorSettings.instance = instance;
    }
    
    public boolean getDisplayFields() {
        return this.displayFields;
    }


    public boolean getDisplayOnlyPublicFields() {
        return this.displayOnlyPublicFields;
    }


    public void setDisplayFields(final boolean displayFields) {
        this.displayFields = displayFields;
    }


    public void setDisplayOnlyPublicFields(final boolean displayOnlyPublicFields) {
        this.displayOnlyPublicFields = displayOnlyPublicFields;
    }


    public void setLineLength(final int lineLength) {
        this.lineLength = lineLength;
    }


    public int getLineLength() {
        return this.lineLength;
    }


    public boolean getDisplayMethods() {
        return this.displayMethods;
    }


    public void setDisplayMethods(final boolean displayMethods) {
        this.displayMethods = displayMethods;
    }
}
