package coldfusion.license.ngl.security;

import coldfusion.license.ngl.storage.StorageManagerFactory;

/**
 * Reads values the library keeps in its store.
 */
public final class SecureStorageService
{
  private static final SecureStorageService INSTANCE = new SecureStorageService();

  public static SecureStorageService getInstance()
  {
    return INSTANCE;
  }

  /**
   * Null when the key is not stored.
   */
  public String getValue(String key)
  {
    return StorageManagerFactory.INSTANCE.getStorageManager().read(key);
  }
}
