package coldfusion.license.ngl.storage;

public enum StorageManagerFactory
{
  INSTANCE;

  public final StorageManager getStorageManager()
  {
    return StorageManager.INSTANCE;
  }
}
