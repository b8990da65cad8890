package coldfusion.license.ngl;

import coldfusion.license.ngl.device.DeviceManagerFactory;
import coldfusion.license.ngl.operationConfig.OperatingMode;
import coldfusion.license.ngl.security.SecureStorageService;
import coldfusion.server.ServiceFactory;
import coldfusion.util.RB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NGLLicenseInfo
{
  private String hostname = null;

  private String licenseExpiry = "";

  private String entitlementStatus;
  
  private String activationDate;
  
  private String userEmailId;

  private OperatingMode activationType = OperatingMode.NAMED_USER;
 
  private int edition = 4;

  private LicenseStatus status = LicenseStatus.NOT_ACTIVE;
  
  /**
   * This stays at MAX_VALUE until a real day count is set.
   */
  private int daysToExpire = Integer.MAX_VALUE;
  
  private int daysOffline = 0;
  
  /**
   * The OFFLINE banner does not read this field.
   */
  private int offlineDaysRemaining = 30;  
  
  private int clockSkewDays = 0;       
  
  private long clockSkewDaysSecs = 0L;  
  
  private long clockSkewDaysLeft;
  
  private ProfileStatus profileStatus;
  
  public NGLLicenseInfo() 
  {    
    // Default: Named User
    activationType = OperatingMode.NAMED_USER;
  }
  
  public String getLicenseExpiry() {
    return licenseExpiry;
  }

  public Date getLicenseExpiryDate() {
	    // A new formatter is built on each call because SimpleDateFormat keeps mutable parse
	    // state.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		if ( this.getLicenseExpiry() != null ) {
			try {
				// The default licenseExpiry is "", which fails to parse, so this returns null
				// until an expiry in yyyy-MM-dd HH:mm:ss form is set.
				return sdf.parse(this.getLicenseExpiry());
			} catch (ParseException e) {				
				return null;
			}			
		}
		else
			return null;
		
  }
  
  public void setLicenseExpiry(String expiry) {
    this.licenseExpiry = expiry;
  }

  public String getEntitlementStatus() {
    return entitlementStatus;
  }

  public void setEntitlementStatus(String entitlementStatus) {
    this.entitlementStatus = entitlementStatus;
  }

  public OperatingMode getActivationType() {
    return activationType;
  }
  
  public void setActivationType(OperatingMode activationType) {
      this.activationType = activationType;
  }
  
  public int getEdition() {
    return edition;
  }

  public void setEdition(int edition) {
    this.edition = edition;
  }
  
  public ProfileStatus getProfileStatus() {
      return profileStatus;
  }
  
  public void setProfileStatus(ProfileStatus pStatus) {
      this.profileStatus = pStatus;
  }
  
  public LicenseStatus getStatus() {
    return status;
  }

  public void setStatus(LicenseStatus status) {
    this.status = status;
  }

  public int getDaysToExpire() {
    return daysToExpire;
  }

  public void setDaysToExpire(int daysToExpire) {
    this.daysToExpire = daysToExpire;
  }
  
  public String getHostname() {
    
    // The hostname is fetched from the device manager once and cached. After that, only
    // setHostname changes it.
    if(hostname == null) {
    	hostname = DeviceManagerFactory.INSTANCE.getDeviceManager().getHostname();
    }

    return hostname;
  }

  public void setHostname(String hostname) {
    this.hostname = hostname;
  }

  public enum LicenseStatus
  {
    EXPIRED,
    ABOUT_TO_EXPIRE,
    ACTIVE,
    NOT_ACTIVE,
    LICENSE_DAYS_LIMIT_CROSSED,
    
    CLOCK_SKEW, 
    CLOCK_SKEW_WARNING, 
    PROFILE_DENIED,
    OFFLINE;

    public final String getDisplayString() {
    	 switch(this)
         {
         case EXPIRED:
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG1");
         case ABOUT_TO_EXPIRE:
           // Enum constants have no enclosing instance, so the day count is read from the license
           // service's shared NGLLicenseInfo, not from any particular object.
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG2")+" "+ServiceFactory.getLicenseService().getNGLLicenseInfo().getDaysToExpire() + " "+RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG3");
         case ACTIVE:
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG4");
         case NOT_ACTIVE:
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG5");
         case LICENSE_DAYS_LIMIT_CROSSED:
        	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG6");
         case CLOCK_SKEW:
        	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG7");
         case CLOCK_SKEW_WARNING:
        	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG8");
         case PROFILE_DENIED:
        	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG9");
         case OFFLINE:
        	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG10");
         // This is reached only by a constant added without a case, and it falls back to the
         // constant's name.
         default:
           return this.name();
         }
    }
    
    
    public final String getDetailedDisplayString() {
     String accountURL = "https://www.vendor.example/go/cf_frl_prod";
     // The account link depends on the shared instance's activation type. NAMED_USER gets the nul
     // link, and every other mode gets the frl link.
     if(ServiceFactory.getLicenseService().getNGLLicenseInfo().getActivationType().equals(OperatingMode.NAMED_USER)) {
     	accountURL = "https://www.vendor.example/go/cf_nul_prod";
     }
     String licensingErrorLink = getLicensingErrorLink();
     String accountLink = getAccountLink(accountURL);
   	 switch(this)
        {
        case EXPIRED:
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG1")+" "+accountLink+" "+licensingErrorLink; 
       case ABOUT_TO_EXPIRE:
           return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG2")+" "+accountLink+" "+licensingErrorLink; 
        case ACTIVE:
          // ACTIVE and NOT_ACTIVE have no detail text, so callers get an empty string rather than
          // null.
          return "";
        case NOT_ACTIVE:
          return "";
        case LICENSE_DAYS_LIMIT_CROSSED:
       	 return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_MSG6");
        case CLOCK_SKEW:
          return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG3")+" "+ licensingErrorLink;
        case CLOCK_SKEW_WARNING:
        	// The value from getClockSkewDaysLeft is passed as-is into the message, so the banner
        	// shows whatever setClockSkewDaysLeft last stored.
        	return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG8", ServiceFactory.getLicenseService().getNGLLicenseInfo().getClockSkewDaysLeft())+" "+ licensingErrorLink;
        case PROFILE_DENIED:
          return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG9")+" "+accountLink+" "+licensingErrorLink; 
        case OFFLINE:
            int days = 0;
            SecureStorageService sss = SecureStorageService.getInstance();
            // The counter comes from secure storage, not from daysOffline or offlineDaysRemaining.
            // A missing value counts as 0, and a non-numeric value throws NumberFormatException.
            if(sss.getValue("nul_online_counter") != null)
              days = Integer.parseInt(sss.getValue("nul_online_counter"));
            // Capping at 30 keeps the remaining-days figure from going negative. A counter of 12
            // shows 18 days left, and a counter of 45 shows 0.
            if(days > 30)
              days = 30;
          return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG10", String.valueOf(30 - days))+" "+ licensingErrorLink;
        // This is reached only by a constant added without a case, and it falls back to the
        // constant's name.
        default:
          return this.name();
        }
   }
    
    
    private String getLicensingErrorLink() {
    	
    	// This returns raw HTML with line breaks inside the style attribute. The caller must
    	// render the result as markup, not escape it.
    	return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG4")+"   <a target=\"_blank\" style='text-decoration: underline;\r\n" + 
    			"    color: #dfe1e8;\r\n" + 
    			"    font-weight: bold;\r\n" + 
    			"    font-style: italic;' href ='https://www.vendor.example/go/cf_licensing_error'>here</a> "+RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG5");
    }

    private String getAccountLink(String accountURL) {
        return RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG6")+"  <a target=\"_blank\" style='text-decoration: underline;\r\n" + 
    			"    color: #dfe1e8;\r\n" + 
    			"    font-weight: bold;\r\n" + 
    			"    font-style: italic;' href= '"+ accountURL +"'>account</a>  "+RB.getString(NGLLicenseInfo.class, "NGL_BANNER_DETAIL_MSG7");
    }
  }

  public String getActivationDate() {
    return activationDate;
  }
  
  public void setActivationDate(String activationDate) {
    this.activationDate = activationDate;
  }

  public String getUserEmailId() {
    return userEmailId;
  }

  public void setUserEmailId(String userEmailId) {
    this.userEmailId = userEmailId;
  }

  public int getClockSkewDays() {
    return clockSkewDays;
  }

  public void setClockSkewDays(int clockSkewDays) {
    this.clockSkewDays = clockSkewDays;
  }

  public long getClockSkewDaysSecs() {
    return clockSkewDaysSecs;
  }

  public void setClockSkewDaysSecs(long clockSkewDaysSecs) {
    this.clockSkewDaysSecs = clockSkewDaysSecs;
  }

  public int getDaysOffline() {
    return daysOffline;
  }

  public void setDaysOffline(int daysOffline) {
    this.daysOffline = daysOffline;
  }  
  
  public int getOfflineDaysRemaining() {
    return offlineDaysRemaining;
  }  
  
  public void setOfflineDaysRemaining(int offlineDaysRemaining) {
    this.offlineDaysRemaining = offlineDaysRemaining;
  }
  
  public void setClockSkewDaysLeft(long secs) {
    clockSkewDaysLeft = secs;
  }
  
  public long getClockSkewDaysLeft() {
    return clockSkewDaysLeft;
  }
  
  public static class ProfileStatus
  {
      private final String status;
      private final int reason;
      private final String reasonText;
      private final String displayText;
      
      /**
       * These maps are filled only in the static block below and are only read afterwards.
       */
      private static final Map<String, Map<Integer, String>> messagesByStatus = new HashMap<>();
      
      static {
          // PROFILE_AVAILABLE
          Map<Integer, String> availableReasons = new HashMap<>();
         
          availableReasons.put(1000, "NUL_SUBSCRIPTION_PROFILE_AVAILABLE_SUCCESS_1000");
          // These reason codes map explicitly to the generic message.
          availableReasons.put(1001, "NUL_SUBSCRIPTION_PROFILE_DEFAULT_MESSAGE");
          availableReasons.put(1002, "NUL_SUBSCRIPTION_PROFILE_DEFAULT_MESSAGE");
          availableReasons.put(1003, "NUL_SUBSCRIPTION_PROFILE_DEFAULT_MESSAGE");
          messagesByStatus.put("PROFILE_AVAILABLE", availableReasons);

          // PROFILE_EXPIRED
          Map<Integer, String> expiredReasons = new HashMap<>();
         
          expiredReasons.put(2000, "NUL_SUBSCRIPTION_PROFILE_EXPIRED_2000");
          messagesByStatus.put("PROFILE_EXPIRED", expiredReasons);

          // PROFILE_UNAVAILABLE
          Map<Integer, String> unavailableReasons = new HashMap<>();
          unavailableReasons.put(3000, "NUL_SUBSCRIPTION_PROFILE_NOT_AVAILABLE_3000");
          messagesByStatus.put("PROFILE_UNAVAILABLE", unavailableReasons);

          // PROFILE_DENIED
          Map<Integer, String> deniedReasons = new HashMap<>();    
          deniedReasons.put(9000, "NUL_SUBSCRIPTION_PROFILE_DENIED_9000");
          deniedReasons.put(9001, "NUL_SUBSCRIPTION_PROFILE_DENIED_9001");
          deniedReasons.put(9002, "NUL_SUBSCRIPTION_PROFILE_DENIED_9002");
          deniedReasons.put(9003, "NUL_SUBSCRIPTION_PROFILE_DENIED_9003");
          messagesByStatus.put("PROFILE_DENIED", deniedReasons);
      }
             
      public ProfileStatus(String status, int reason, String reasonText)
      {
          this.status = status;
          this.reason = reason;
          this.reasonText = reasonText;
          // The display text is resolved once here. Later lookups return this cached string, not a
          // fresh localization.
          this.displayText = lookupDisplayText();
      }

      public String getStatus()
      {
          return status;
      }

      public int getReason()
      {
          return reason;
      }

      public String getReasonText()
      {
          return reasonText;
      }

      public String getDisplayText()
      {
          return displayText;
      }

      private String lookupDisplayText()
      {          
          Map<Integer, String> reasonMap = messagesByStatus.get(status);
          // An unknown status, or a known status with an unlisted reason, falls back to the
          // default message. For example, ("PROFILE_DENIED", 9004) gets the default text.
          if (reasonMap != null)
          {
              String key = reasonMap.getOrDefault(reason, "NUL_SUBSCRIPTION_PROFILE_DEFAULT_MESSAGE");
              return localize(key);
          }
          return localize("NUL_SUBSCRIPTION_PROFILE_DEFAULT_MESSAGE");
      }

      private static String localize(String key)
      {
          return RB.getString(NGLLicenseInfo.class, key);
      }
  }

}
