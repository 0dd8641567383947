package drarodex.struct;

/** Информация об исходном DraroDex-файле.
 */
public class SourceFile
{
  private String fileName;

  private static final String inpExt = ".drarodex";


  public SourceFile (String inputFileName)
  { fileName = inputFileName;
  }

  /* Возвращается наименование файла без расширения.      */
  public String getNameOnly ()
  { int index = fileName.lastIndexOf ('.');
    return fileName.substring (0, index);
  }

  /* Параметром передается расширение или его часть.
   * Функция создает имя файла, который отличается от исходного лишь расширением.
   */
  public String getNewFileName (String extension)
  { int index = fileName.lastIndexOf ('.');
    return fileName.substring (0, index) + extension;
  }

  public String getSourceFileName ()
  { return fileName;
  }

  /* Проверяется суффикс файла (расширение) и
   * возвращается "true", если он соответствует принятому для файлов на DraroDex.
   */
  public boolean isCorrect ()
  { return fileName.length () > inpExt.length ()  &&  fileName.endsWith (inpExt);
  }

  /* Новое наименование файла помещается в fileName и
   * возвращается предыдущее из fileName.
   */
  public String setNewFileName (String newFileName)
  { String oldFileName = fileName;
    fileName = newFileName;
    return oldFileName;
  }
}
