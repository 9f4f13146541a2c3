package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.doceditor.XmlTagInserter;
import com.m7.wide.jsf.config.FacesConfigFileSelector;
import com.m7.wide.project.artifact.ArtifactItem;
import com.m7.wide.project.artifact.action.ArtifactAction;

import java.net.URL;

/**
 * The action allows insertion of tags into the faces-config file
 */
public class FacesConfigArtifactAction extends ArtifactAction {
	
	String mDocType;
	String mTagName;
	String mArtifactType, mParentTagPath;

	/**
	 * @param actionID				identifies this action
	 * @param imageKey				name of this action
	 * @param docType				document type (not used by this action)
	 * @param tagName				name of tag inserted into document
	 * @param parentTagPath			Path to prefer for the insertion of the tag
	 * @param artifactType			type ID of the artifacts this action applies to
	 */
	public FacesConfigArtifactAction(String actionID, String imageKey, String docType, String tagName, String parentTagPath, String artifactType) {
		super(actionID, imageKey);
		mDocType = docType;
		mTagName = tagName;
		mArtifactType = artifactType;
		mParentTagPath = parentTagPath;
	}
	
	/**
	 * canRun must pass first: getFacesConfigArtifact reads items[0] and assumes one of the three
	 * selection cases holds.
	 */
	public void run(ArtifactItem[] items) {
		if (!canRun( items ))
			return;
		FacesConfigArtifact artifact = getFacesConfigArtifact( items );
		if (artifact == null)
			return;
		FacesConfigFileSelector selector = new FacesConfigFileSelector( artifact.getWebApp() );
		URL url = selector.getConfigUrl();
		// With a null URL, nothing is inserted.
		if (url != null) {
			XmlTagInserter inserter = new XmlTagInserter( url, artifact.getWebApp(), mTagName, mParentTagPath);
			inserter.insert();
		}
	}

	public void computeState( ArtifactItem[] items ) {
		boolean enabled = canRun( items );
		setEnabled( enabled );
    }
	
	private boolean isCategorySelected( ArtifactItem[] items ) {
		if (items.length != 1) 
			return false;
	    // Exactly one selected category of this action's type, and its owner must be the
	    // faces-config artifact.
	    return items[0].isCategory() && items[0].getCategory().getTypeId().equals( mArtifactType )
	    	&& items[0].getCategoryOwner().getTypeID().equals( FacesConfigArtifact.TYPE_ID );
    }
	
	private boolean isFacesConfigArtifact( ArtifactItem items[] ) {
		if (items.length != 1) 
			return false;
	    return items[0].isArtifact() && items[0].getArtifact().getTypeID().equals( FacesConfigArtifact.TYPE_ID );
    }
	
	/**
	 * Every item must be an artifact of mArtifactType; an empty array fails.
	 */
	private boolean isSameType( ArtifactItem[] items, String artifactTypeId ) {
	    if (items.length == 0)
	    	return false;
	    for (int loop = 0;loop < items.length;loop++) {
	    	if (!items[loop].isArtifact() || !items[loop].getArtifact().getTypeID().equals( mArtifactType ))
	    		return false;
	    }
	    return true;
    }

	/**
	 * The last branch relies on isSameType having passed and takes the owner of the first selected
	 * artifact.
	 */
	private FacesConfigArtifact getFacesConfigArtifact( ArtifactItem[] items ) {		
		if (isFacesConfigArtifact( items )) {
			return (FacesConfigArtifact)items[0].getArtifact();
		} else if (isCategorySelected( items )) {
			return (FacesConfigArtifact)items[0].getCategoryOwner();
		} else {
			return (FacesConfigArtifact)items[0].getArtifact().getOwner();
		}
    }

	private boolean canRun( ArtifactItem[] items ) {
		// Example for the converter action: two converters selected enable it; a converter plus a
		// component, or an empty selection, disables it.
		return (items.length > 0) && (isCategorySelected( items ) || isFacesConfigArtifact( items ) || isSameType( items, mArtifactType ));
    }
}
